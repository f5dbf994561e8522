/*
 * Left-side bubble for messages this view cannot render. It binds like a normal left text view, so
 * the sender, avatar and menu are set, then replaces the shown text with a fixed notice. Copy
 * returns the message's show tip rather than its content.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;

import java.util.List;

public class GroupUnrecognizedLeftMessageView extends GroupTextLeftMessageView {
    public GroupUnrecognizedLeftMessageView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);

        if (msgEntity == null) {
            return;
        }

        // Must come after super.bindData, whose own text this overwrites.
        contentText.setText("暂时不支持此消息，请打开云信坐席端查看");

    }

    @Override
    protected String getMenuCopyText() {
        return msgEntity.getShowTip();
    }

    public GroupUnrecognizedLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
