/*
 * Right-side text-and-image card: it supplies the right layout and reports the right side, which
 * selects the recency and group-state rules in getMenuItems.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class RightPicAndTextMessageView extends BasePicAndTextMessageView {

    public RightPicAndTextMessageView(Context context) {
        super(context);
    }

    public RightPicAndTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_pic_text_right_view;
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

}
