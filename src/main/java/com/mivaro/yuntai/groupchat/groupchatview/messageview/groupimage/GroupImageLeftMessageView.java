/*
 * Left-side image message: isLeftSide returns true, bindHeaderImage is left empty, and the picture
 * is taken from getMsgContent1. The picture view's tag stores the path from the last bind, so
 * loadImage runs only when the path has changed.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

/**
 * 左侧图片消息View
 */
public class GroupImageLeftMessageView extends BaseGroupImageMessageView  {

    public GroupImageLeftMessageView(Context context) {
        this(context, null);
    }

    public GroupImageLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected boolean isLeftSide() {
        return true;
    }


    @Override
    protected void bindHeaderImage(YunTaiChatBaseActivity activity, MsgEntity msg) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_image_left_view;
    }


    @Override
    public void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity, message, entity, messageList, position);
        // 显示图片
        if (msgEntity != null && pictureView != null) {
            String path = msgEntity.getMsgContent1();
            if (!TextUtils.isEmpty(path)) {
                // An unchanged path skips loadImage and so never triggers the scroll in
                // notifyImageLoaded; a null tag (first bind) or a different path loads the new
                // image.
                if (pictureView.getTag() == null
                        || !path.equals(pictureView.getTag().toString())) {
                    // 避免重新滚动到页面底部
                    if (context != null) {
                        loadImage(pictureView, path);
                    }
                }
            } else {
                // An empty path shows the default background instead of a network load.
                pictureView.setImageResource(R.drawable.default_background_small);
            }
            // The tag is set even when the path is empty, so a later bind with a real path differs
            // from it and triggers a load.
            pictureView.setTag(path);
        }
    }

}
