/*
 * Decides whether a row shows a timestamp above the message, and which time it shows, using the
 * list and position stored by the base class. Message type "214" takes the time of the next
 * message, or the server clock when it is the last row. Other messages show their own time at
 * position 0, or at position 1 when the previous message has type "216". Otherwise they show it
 * only when DataUtils.isOverTwoMinutes reports a gap from the previous message.
 */
package com.mivaro.yuntai.chat.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import java.util.List;

/**
 *
 * @class desc 聊天信息基类
 *
 */
public abstract class BaseTimeMessageView extends BaseMessageView {

    protected TextView timeView;

    public BaseTimeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @CallSuper
    protected void initView() {
        super.initView();
        timeView = findViewById(R.id.tv_time);
    }

    @Override
    public void bindMessage(MsgEntity msgEntity, List<MsgEntity> msgList, int position, ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(msgEntity, msgList, position, adapter, sessionBean, activity);
        // Without a message, label or list the label keeps whatever a previous bind set.
        if (msgEntity == null || timeView == null || this.msgList == null) {
            return;
        }
        if ("214".equals(msgEntity.getMsgType())) {
            updateTimeLabel();
            return;
        }
        String date = DataUtils.formatChatTimeDetail(msgEntity.getMsgTime(), true);
        // An empty formatted date hides the label in every branch.
        if (!TextUtils.isEmpty(date)) {
            if (this.position == 0) {
                ViewUtils.setVisibility(timeView, VISIBLE);
                timeView.setText(date);
                return;
            }
            if (this.position == 1) {
                MsgEntity lastMsgEntity = this.msgList.get(this.position - 1);
                if (lastMsgEntity != null && "216".equals(lastMsgEntity.getMsgType())) {
                    ViewUtils.setVisibility(timeView, VISIBLE);
                    timeView.setText(date);
                    return;
                }
            }
            // The previous time comes from getLastMsgTime, which gives 0 when there is no usable
            // earlier time.
            if (DataUtils.isOverTwoMinutes(msgEntity.getMsgTime(), getLastMsgTime())) {
                ViewUtils.setVisibility(timeView, VISIBLE);
                timeView.setText(date);
            } else {
                ViewUtils.setVisibility(timeView, GONE);
            }
        } else {
            ViewUtils.setVisibility(timeView, GONE);
        }
    }

    private void updateTimeLabel() {
        String date;
        // For example, with 3 messages, position 1 uses position 2's time, while position 2 is
        // last and uses DataUtils.getServerTime().
        if (msgList.size() >= 2 && position + 1 < msgList.size()) {
            MsgEntity nextMsgEntity = msgList.get(position + 1);
            date = DataUtils.formatChatTimeDetail(nextMsgEntity.getMsgTime(), true);
        } else {
            date = DataUtils.formatChatTimeDetail(DataUtils.getServerTime(), true);
        }
        if (!TextUtils.isEmpty(date)) {
            ViewUtils.setVisibility(timeView, VISIBLE);
            timeView.setText(date);
        } else {
            ViewUtils.setVisibility(timeView, GONE);
        }
    }

    /**
     * Returns the previous message's time when it is positive, and 0 for position 0, a null list
     * or a time of 0 or less.
     */
    public long getLastMsgTime() {
        if (msgList != null && position - 1 >= 0) {
            if (msgList.get(position - 1).getMsgTime() > 0) {
                return msgList.get(position - 1).getMsgTime();
            }
        }
        return 0;
    }

}
