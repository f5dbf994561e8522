/*
 * Self-side variant of the clickable-text message view: it reports the message as the user's own
 * and inflates the self-support transfer layout. All binding comes from the base class.
 */
package com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.R;

public class TransferSelfSupportMessageView extends BaseClickableTextMessageView {
    public TransferSelfSupportMessageView(Context context) {
        // Passes null attributes so both constructors share one path.
        this(context, null);
    }

    @Override
    protected boolean isSelfMessage() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_msg_transfer_self_support;
    }

    public TransferSelfSupportMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
