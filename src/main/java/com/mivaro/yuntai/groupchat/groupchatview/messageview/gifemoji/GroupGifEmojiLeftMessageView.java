/*
 * Left-side GIF emoji message: isLeftSide returns true, which selects the left-side menu rules and
 * enables the avatar long-press mention in the base class, and the left layout is inflated.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

/**
 * 左侧普通表情消息
 */
public class GroupGifEmojiLeftMessageView extends BaseGroupGifEmojiMessageView {

    public GroupGifEmojiLeftMessageView(Context context) {
        this(context, null);
    }
    public GroupGifEmojiLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_emoji_left_view;
    }

}
