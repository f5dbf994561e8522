/*
 * Group message view that only supplies its own hide layout and leaves all binding to
 * GroupBaseMessageView.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.tip;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.chat.group.base.view.GroupBaseMessageView;
import com.mivaro.yuntai.groupchat.R;

public class GroupHideMessageView extends GroupBaseMessageView {

    public GroupHideMessageView(Context context) {
        this(context, null);
    }

    /**
     * This throws AbstractMethodError whenever it is called.
     */
    protected boolean isLeftSide() {
        throw new AbstractMethodError();
    }

    public GroupHideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_hide_view;
    }
}
