/*
 * Left-side text-and-image card: it supplies the left layout and reports the left side to the
 * shared binding and menu logic.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class LeftPicAndTextMessageView extends BasePicAndTextMessageView {

    public LeftPicAndTextMessageView(Context context) {
        super(context);
    }

    public LeftPicAndTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_pic_text_left_view;
    }

    @Override
    protected boolean isLeftSide() {
        // True selects the left-side branch of getMenuItems.
        return true;
    }
}
