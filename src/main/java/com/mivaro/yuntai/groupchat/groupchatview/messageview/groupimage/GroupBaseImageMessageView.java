/*
 * Adds tap and long-press behaviour to the picture of a group image message. Each bind registers
 * this view as the picture's click and long-click listener. A tap collects the image sources of
 * every type "101" message in the bound list and opens ImagePagerActivity at the tapped image. A
 * long press shows the message menu.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.activity.ImagePagerActivity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片基本显示View
 */
public abstract class GroupBaseImageMessageView extends GroupBaseImgShowMessageView implements View.OnClickListener ,View.OnLongClickListener {
    protected ProRoundImageView pictureView;
    /**
     * Reused between taps; openImagePager clears it before refilling it.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    public GroupBaseImageMessageView(Context context) {
        super(context);
    }

    public GroupBaseImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Does nothing when the layout has no chat_picture view.
     */
    protected void bindClickListeners() {
        if (pictureView != null) {
            pictureView.setOnClickListener(this);
            pictureView.setOnLongClickListener(this);
        }
    }

    /**
     * Builds the pager list in message order. Each type "101" message contributes its local path
     * (getMsgContent) when that file exists, and its getMsgContent1 value otherwise. The index of
     * this view's message in the new list becomes the start page. Example: types [101, text, 101,
     * 101] with position 2 give three URLs and start index 1. If the message at position is not
     * type "101", the index stays 0.
     */
    protected void openImagePager(View v) {
        if(msgList == null){
            return;
        }
        imageUrls.clear();
        int currentImagePosition = 0;
        for(int i = 0 ;i< msgList.size();i++){
            if (msgList.get(i).getMsgType().equals("101")) {
                if (!TextUtils.isEmpty(msgList.get(i).getMsgContent())
                        && BitmapUtils.isFileExists(msgList.get(i).getMsgContent())) {
                    imageUrls.add(msgList.get(i).getMsgContent());
                } else {
                    // If the tapped view's tag holds this message's local path and that file is
                    // missing, the tag is switched to the getMsgContent1 value.
                    if (v != null && v.getTag() != null && v.getTag().toString().equals(msgList.get(i).getMsgContent())
                            && !BitmapUtils.isFileExists(msgList.get(i).getMsgContent())) {
                        v.setTag(msgList.get(i).getMsgContent1());
                    }
                    imageUrls.add(msgList.get(i).getMsgContent1());
                }
                if (position == i) {
                    currentImagePosition = imageUrls.size() - 1;
                }
            }
        }
        // An empty list adds no URLs and returns here without opening the pager.
        if(msgList.size()<1){
            return;
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // Only messages for which isCustomerMessage is false pass the "from" extra.
        if (!isCustomerMessage()) {
            intent.putExtra("from", "os");
        }
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", currentImagePosition);
        activity.startActivity(intent);
    }
    @Override
    protected void initViews() {
        super.initViews();
        pictureView = (ProRoundImageView)findViewById(R.id.chat_picture);
    }
    @Override
    public void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity,  message, entity, messageList, position);
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        openImagePager(v);
    }


    @Override
    public boolean onLongClick(View v) {
        showLongClickMenu();
        // Returning true consumes the long press, so the same touch does not also count as a
        // click.
        return true;
    }

}
