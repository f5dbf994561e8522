/*
 * Sent-side video row. After base binding it shows the progress ring while the message status is
 * 1, and the play button otherwise.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

public class GroupVideoRightMessageView extends BaseGroupVideoMessageView {

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_video_right_view;
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntities, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntities, position);
        // An unbound row keeps whatever button and ring state it already had.
        if (this.msgEntity == null) {
            return;
        }
        // status 1: the video is still being sent
        if (this.msgEntity.getMsgStatus() == 1) {
            ViewUtils.setVisibility(playButton, View.GONE);
            ViewUtils.setVisibility(progressBar2, View.VISIBLE);
            progressBar2.setProgress(this.msgEntity.getMsgStatus() == 1 ? this.msgEntity.getProgress() : 100);
            // Reads back the progress just set; at 100 the row switches to the play button even
            // though the status is still 1.
            if (progressBar2.getProgress() == 100) {
                ViewUtils.setVisibility(progressBar2, View.GONE);
                ViewUtils.setVisibility(playButton, View.VISIBLE);
            }
        } else {
            // Any status other than 1 shows the play button and hides the ring.
            showPlayButton();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    public GroupVideoRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupVideoRightMessageView(Context context) {
        this(context, null);
    }
}
