/*
 * Shows a robot text message. The raw message content is decoded once into msgContent1 on the
 * entity, then set on the text view. The same text is handed to the adapter's bindTextMessage
 * together with the chat layout.
 */
package com.mivaro.yuntai.chat.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseHeaderMessageView;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.List;

/**
 * Desc:机器人文本消息栏
 */

public class NewRobotTextMessageView extends BaseHeaderMessageView {
    private TextView textView;
    private ViewGroup chatLayout;

    public NewRobotTextMessageView(Context context) {
        this(context, null);
    }

    public NewRobotTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        this.textView = (TextView) findViewById(R.id.item_text);
        this.chatLayout = (ViewGroup) findViewById(R.id.chat_layout);
    }

    @Override
    public void bindMessage(MsgEntity entity, List<MsgEntity> messageList, int position, ChatMsgViewAdapter adapter,
                            SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(entity, messageList, position, adapter, sessionBean, activity);
        // A null entity or a missing text view returns without touching the views, so a recycled
        // view keeps its previous text.
        if (entity == null || this.textView == null) {
            return;
        }
        // Decoding happens only while msgContent1 is empty. The result is stored on the entity, so
        // later binds of the same message skip decoding.
        if (!TextUtils.isEmpty(entity.getMsgContent()) && TextUtils.isEmpty(entity.getMsgContent1())) {
            entity.setMsgContent1(MessageUtils.decodeRobotSentText(entity.getMsgContent()));
        }
        String msg = entity.getMsgContent1();
        textView.setText(msg);
        // The adapter is an inherited field and may be null; the text is already set either way.
        if (this.adapter != null) {
            this.adapter.bindTextMessage(textView, entity, position, msg, chatLayout);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yt_chatting_item_msg_robot_text;
    }

    @Override
    protected boolean isSelfMessage() {
        return true;
    }
}
