/*
 * Right text-message row: BaseChatMessageView does the work, and this class only chooses the right
 * text layout and answers false from isSelfMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;

import com.mivaro.yuntai.chat.R;

/**
 * right message style
 */


public class ChatRightMessageView extends BaseChatMessageView {

    public ChatRightMessageView(Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return R.layout.yt_chatting_item_msg_text_right;
    }

    protected boolean isSelfMessage() {
        return false;
    }

}
