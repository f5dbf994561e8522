/*
 * Left-side variant of the group note view: supplies the left layout and reports isLeftSide true,
 * which enables the avatar long-press action.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote;

import android.content.Context;

import com.mivaro.yuntai.groupchat.R;

public class LeftGroupNoteMessageView extends BaseGroupNoteMessageView {
    public LeftGroupNoteMessageView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_note_left_view;
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }
}
