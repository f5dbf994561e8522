/*
 * Right-side variant of the group note view: supplies the right layout and reports isLeftSide
 * false, so the avatar long press does nothing.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote;

import android.content.Context;

import com.mivaro.yuntai.groupchat.R;

public class RightGroupNoteMessageView extends BaseGroupNoteMessageView {
    public RightGroupNoteMessageView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_note_right_view;
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

}
