/*
 * Adds send-state indicators to rows where isSelfMessage is false: a read label, a progress
 * spinner and an error icon. initView finds them, and each bind updates them from the message
 * status and read flag. Rows where isSelfMessage is true skip all of this. Status 2 makes the
 * error icon resend the message through the adapter's fragment and operator listener.
 */
package com.mivaro.yuntai.chat.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.IChatAdapterNoticeFragment;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import java.util.List;

public abstract class BaseStateMessageView extends BaseHeaderMessageView {
    protected ProgressBar progressView;
    protected ImageView errorView;
    protected TextView readStateView;

    public BaseStateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Any exception from the lookups is swallowed, leaving the affected fields null.
        try {
            if (!isSelfMessage()) {
                readStateView = findViewById(R.id.item_readState);
                errorView = findViewById(R.id.item_error);
                progressView = findViewById(R.id.item_progress);
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void bindMessage(MsgEntity msgEntity, List<MsgEntity> msgList, int position, ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(msgEntity, msgList, position, adapter, sessionBean, activity);
        if (!isSelfMessage()) {
            if (msgEntity == null) {
                return;
            }
            // The read label shows only for status 3 with read flag 1, and is hidden otherwise.
            if (msgEntity.getMsgStatus() == 3) {
                if (1 == msgEntity.getReadFlag()) {
                    ViewUtils.setVisibility(readStateView, VISIBLE);
                    readStateView.setText("已读");
                    readStateView.setTextColor(ContextCompat.getColor(context, R.color.good_detail_divider_gray));
                } else {
                    ViewUtils.setVisibility(readStateView, GONE);
                }
            } else {
                ViewUtils.setVisibility(readStateView, GONE);
            }
            int msgStatus = msgEntity.getMsgStatus();
            // Status 1 shows the spinner, 3 shows neither view, 2 shows an enabled, clickable
            // error icon, and 5 shows the error icon disabled. Any other value leaves both views
            // as a previous bind left them.
            if (msgStatus == 1) {
                ViewUtils.setVisibility(errorView, GONE);
                ViewUtils.setVisibility(progressView, VISIBLE);
            } else if (msgStatus == 3) {
                ViewUtils.setVisibility(errorView, GONE);
                ViewUtils.setVisibility(progressView, GONE);
            } else if (msgStatus == 2) {
                // The icon is re-enabled because status 5 disables it, and this view may have been
                // bound to such a message before.
                errorView.setEnabled(true);
                ViewUtils.setVisibility(errorView, VISIBLE);
                ViewUtils.setVisibility(progressView, GONE);
                // A new listener is set on each bind and uses this bind's position.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重发消息
                        ChatMsgViewAdapter chatAdapter = BaseStateMessageView.this.adapter;
                        // The fragment and the operator listener are each notified if present, so
                        // both may receive the same resend.
                        if (chatAdapter != null) {
                            IChatAdapterNoticeFragment noticeFragment = chatAdapter.noticeFragment;
                            if (noticeFragment != null) {
                                noticeFragment.resendMessage(position);
                            }
                            ChatMsgViewAdapter.OnMsgOperatorListener listener = BaseStateMessageView.this.adapter.msgOperatorListener;
                            if (listener != null) {
                                listener.onResend(position);
                            }
                        }
                    }
                });
            } else if (msgStatus == 5) {
                ViewUtils.setVisibility(errorView, VISIBLE);
                ViewUtils.setVisibility(progressView, GONE);
                errorView.setEnabled(false);
            }
        }
    }
}
