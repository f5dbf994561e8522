/*
 * Right-side image message: isLeftSide returns false and the right layout is inflated. The picture
 * prefers the local file in getMsgContent when it exists and falls back to getMsgContent1. As on
 * the left side, the picture view's tag keeps the path from the last bind, so loadImage runs only
 * when the path changes.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.BitmapUtils;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

/**
 * 右侧图片消息View
 */
public class GroupImageRightMessageView extends BaseGroupImageMessageView  {

    public GroupImageRightMessageView(Context context) {
        this(context, null);
    }
    public GroupImageRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_image_right_view;
    }


    @Override
    public void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity, message, entity, messageList, position);
        // 优先显示本地图片，否则显示网络图片
        if (msgEntity != null && pictureView != null) {
            String path = msgEntity.getMsgContent();
            // Example: after a message is sent its local file exists and is shown; if that file is
            // later deleted, the remote value is used, the tag no longer matches, and the image is
            // loaded again.
            if (TextUtils.isEmpty(path)
                    || !BitmapUtils.isFileExists(path)) {
                path = msgEntity.getMsgContent1();
            }
            if (!TextUtils.isEmpty(path)) {
                // A matching tag means this path is already showing, so loadImage and its
                // scroll-to-bottom are skipped.
                if (pictureView.getTag() == null
                        || !path.equals(pictureView.getTag().toString())) {
                    // 避免重新滚动到页面底部
                    if (context != null) {
                        loadImage(pictureView, path);
                    }
                }
            } else {
                // Shown when neither a local file nor a remote value is available.
                pictureView
                        .setImageResource(R.drawable.default_background_small);
            }
            // Saves the chosen path, local or remote, for the next bind to compare against.
            pictureView.setTag(path);
        }
    }

}
