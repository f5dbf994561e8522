/*
 * Left-hand animated-emoji row: all loading and long-press handling comes from
 * BaseGifEmojiMessageView, and this class only picks the left layout and answers true from
 * isSelfMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.gifemoji;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.R;

/**
 *
 * 对方发送
 */

public class GifEmojiLeftMessageView extends BaseGifEmojiMessageView{

    public GifEmojiLeftMessageView(Context context) {
        // Passes null attributes, for creating the view from code rather than from XML.
        this(context, null);
    }

    public GifEmojiLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_emoji_left_view;
    }

    @Override
    protected boolean isSelfMessage() {
        return true;
    }
}
