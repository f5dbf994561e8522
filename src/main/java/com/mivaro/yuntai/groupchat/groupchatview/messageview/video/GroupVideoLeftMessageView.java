/*
 * Received-side video row. It uses the left layout and, after each bind, shows the play button
 * with the progress ring hidden.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.video;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

public class GroupVideoLeftMessageView extends BaseGroupVideoMessageView {
    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_video_left_view;
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntities, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntities, position);
        // Resets a ring left visible by an earlier download, since a received video has no send
        // progress to show.
        showPlayButton();
    }

    public GroupVideoLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupVideoLeftMessageView(Context context) {
        this(context, null);
    }
}
