/*
 * Right-side group text bubble: uses the right layout and returns false from isLeftSide. That
 * selects the right-side menu rules and makes the avatar long press do nothing.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class GroupTextRightMessageView extends BaseGroupTextMessageView {
    public GroupTextRightMessageView(Context context) {
        super(context,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_text_right_view;
    }

    public GroupTextRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }
}
