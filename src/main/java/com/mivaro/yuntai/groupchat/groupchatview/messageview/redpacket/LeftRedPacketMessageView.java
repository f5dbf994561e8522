/*
 * Left-side red packet bubble: isLeftSide is true, which enables the avatar long-press in the base
 * class, and the layout is the left red packet item.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket;

import android.content.Context;

import com.mivaro.yuntai.groupchat.R;

public class LeftRedPacketMessageView extends  BaseRedPacketMessageView {
    public LeftRedPacketMessageView(Context context) {
        super(context);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_red_packet_left_view;
    }
}
