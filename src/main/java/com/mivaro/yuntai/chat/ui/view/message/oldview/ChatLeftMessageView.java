/*
 * Left text-message row: BaseChatMessageView does the work, and this class only chooses the left
 * text layout and answers true from isSelfMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.oldview;

import android.content.Context;

import com.mivaro.yuntai.chat.R;

/**
 * left message style
 */


public class ChatLeftMessageView extends BaseChatMessageView {

    public ChatLeftMessageView(Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return R.layout.yt_chatting_item_msg_text_left;
    }

    protected boolean isSelfMessage() {
        return true;
    }
}
