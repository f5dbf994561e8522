/*
 * Counterpart of the self variant: isSelfMessage returns false and the right-hand transfer layout
 * is inflated. Parsing and span binding all come from the clickable-text base.
 */
package com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.R;

public class TransferSelfSupportRightMessageView extends BaseClickableTextMessageView {
    public TransferSelfSupportRightMessageView(Context context) {
        this(context, null);
    }

    @Override
    protected boolean isSelfMessage() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_msg_transfer_self_support_right;
    }

    public TransferSelfSupportRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
