/*
 * Base of the chat message row views. The constructor inflates the subclass layout into this
 * FrameLayout and calls initView. bindMessage stores the message, list, position, adapter, session
 * and activity in protected fields that subclasses read after calling super. Subclasses extend
 * initView and bindMessage through super calls, each adding its own views.
 */
package com.mivaro.yuntai.chat.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;

import java.util.List;

public abstract class BaseMessageView extends FrameLayout {
    private View blankView;
    protected MsgEntity msgEntity;
    protected List<MsgEntity> msgList;
    protected int position;
    protected ChatMsgViewAdapter adapter;
    protected YunTaiChatBaseActivity activity;
    protected SessionBean session;
    protected Context context;

    public BaseMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayoutId and initView run inside the constructor, before subclass field initializers
        // and constructor bodies. Overrides must not depend on values those set.
        inflate(context, getLayoutId(), this);
        initView();
    }

    @CallSuper
    protected void initView() {
        blankView = findViewById(R.id.ll_blank);
    }

    @CallSuper
    public void bindMessage(MsgEntity msgEntity,
                               List<MsgEntity> msgList,
                               int position,
                               ChatMsgViewAdapter adapter,
                               SessionBean sessionBean,
                               YunTaiChatBaseActivity activity) {
        this.msgEntity = msgEntity;
        this.msgList = msgList;
        this.position = position;
        this.adapter = adapter;
        this.activity = activity;
        this.session = sessionBean;
        if (blankView != null) {
            // The blank spacer shows only on the last row. For example, with 5 messages only
            // position 4 shows it, and a null list hides it.
            boolean needShowBlank = msgList != null && position == msgList.size() - 1;
            blankView.setVisibility(needShowBlank ? VISIBLE : GONE);
        }
        if (this.adapter != null) {
            // Every bind reports its position to the adapter's unread counting.
            this.adapter.notifyUnReadCount(position);
        }
    }

    protected abstract boolean isSelfMessage();

    protected abstract int getLayoutId();

}
