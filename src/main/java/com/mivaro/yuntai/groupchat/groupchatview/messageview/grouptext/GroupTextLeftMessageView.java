/*
 * Left-side group text bubble: uses the left layout and returns true from isLeftSide. That selects
 * the left-side menu rules and enables the parent's avatar long-press mention.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class GroupTextLeftMessageView extends BaseGroupTextMessageView {
    public GroupTextLeftMessageView(Context context) {
        super(context,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_text_left_view;
    }


    public GroupTextLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

}
