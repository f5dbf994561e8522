package com.mivaro.yuntai.chat.group.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;

import java.util.List;

/**
 * Base of a group chat message row: inflates getLayoutId() into itself, then initViews() looks
 * its views up; bindData stores the row's message, conversation, list and position.
 */
public abstract class GroupBaseMessageView extends FrameLayout {

    protected Context context;
    protected YunTaiChatBaseActivity activity;
    protected MsgEntity msgEntity;
    protected ConversationEntity conversation;
    protected List<MsgEntity> msgList;
    protected int position;
    protected YXChatPresenter presenter;

    public GroupBaseMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    protected abstract int getLayoutId();

    /** 是否为左侧(他人发出)的消息 */
    protected abstract boolean isLeftSide();

    protected void initViews() {
    }

    public void setPresenter(YXChatPresenter presenter) {
        this.presenter = presenter;
    }

    @CallSuper
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation,
                            List<MsgEntity> msgList, int position) {
        this.activity = activity;
        this.msgEntity = msg;
        this.conversation = conversation;
        this.msgList = msgList;
        this.position = position;
    }

    /** A message sent by a customer (rather than by the shop's staff). */
    protected boolean isCustomerMessage() {
        return msgEntity != null && "1".equals(msgEntity.getChatType());
    }

    /** The top of the row's content, used to pin the time of the row at the top of the list. */
    protected int getScrollTop() {
        return getTop();
    }
}
