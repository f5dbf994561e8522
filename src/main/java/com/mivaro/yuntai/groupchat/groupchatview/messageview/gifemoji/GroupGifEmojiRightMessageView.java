/*
 * Right-side GIF emoji message: isLeftSide returns false, which selects the right-side menu rules
 * and disables the avatar long-press mention in the base class, and the right layout is inflated.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

/**
 * 右侧普通表情消息
 */
public class GroupGifEmojiRightMessageView extends BaseGroupGifEmojiMessageView {

    public GroupGifEmojiRightMessageView(Context context) {
        this(context, null);
    }
    public GroupGifEmojiRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_emoji_right_view;
    }


}
