/*
 * Right-hand animated-emoji row with the same inherited binding as the left one; it inflates the
 * right layout and answers false from isSelfMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.gifemoji;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.R;

/**
 * 自己发送
 */

public class GifEmojiRightMessageView extends BaseGifEmojiMessageView {
    public GifEmojiRightMessageView(Context context) {
        // A view built in code has no XML attributes, so null is passed on.
        this(context, null);
    }

    public GifEmojiRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_emoji_right_view;
    }

    @Override
    protected boolean isSelfMessage() {
        return false;
    }

}
