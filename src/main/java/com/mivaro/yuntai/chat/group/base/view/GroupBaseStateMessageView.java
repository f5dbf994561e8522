package com.mivaro.yuntai.chat.group.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import java.util.List;

/**
 * A message row with the sender's avatar and, for sent messages, the send state: progress while
 * sending (1), a resend button when sending failed (2), nothing once sent (3).
 */
public abstract class GroupBaseStateMessageView extends GroupBaseTimeMessageView {

    protected ImageView headerImage;
    protected ProgressBar progressView;
    protected ImageView errorView;

    public GroupBaseStateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerImage = findViewById(R.id.item_header);
        progressView = findViewById(R.id.item_progress);
        errorView = findViewById(R.id.item_error);
        if (headerImage != null) {
            headerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick();
                }
            });
            headerImage.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onHeaderLongClick();
                    return true;
                }
            });
        }
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation,
                            List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);
        if (msg == null) {
            return;
        }
        bindHeaderImage(activity, msg);
        refreshMessageState();
    }

    /** Sets the avatar; by default the sender's default avatar. */
    protected void bindHeaderImage(YunTaiChatBaseActivity activity, MsgEntity msg) {
        if (headerImage != null) {
            headerImage.setImageResource(getDefaultHeaderRes());
        }
    }

    protected int getDefaultHeaderRes() {
        return R.drawable.yt_icon_default_customer;
    }

    protected void onHeaderClick() {
    }

    protected void onHeaderLongClick() {
    }

    /** Shows the send state of a sent message; a failed one can be sent again. */
    protected void refreshMessageState() {
        if (msgEntity == null || isLeftSide()) {
            ViewUtils.setVisibility(progressView, GONE);
            ViewUtils.setVisibility(errorView, GONE);
            return;
        }
        int status = msgEntity.getMsgStatus();
        ViewUtils.setVisibility(progressView, status == 1 ? VISIBLE : GONE);
        ViewUtils.setVisibility(errorView, status == 2 ? VISIBLE : GONE);
        if (errorView != null && status == 2) {
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.resendMessage(position, msgEntity);
                    }
                }
            });
        }
    }
}
