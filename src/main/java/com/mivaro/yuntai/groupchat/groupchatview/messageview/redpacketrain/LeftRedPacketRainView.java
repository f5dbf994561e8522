/*
 * Left-side red packet rain bubble using the left rain layout; isLeftSide is true so avatar
 * long-presses are handled, and getMenuItems returns null in place of the base class's {1}.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class LeftRedPacketRainView extends BaseRedPacketRainView {

    public LeftRedPacketRainView(Context context) {
        this(context, null);
    }

    public LeftRedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.left_rad_packet_rain;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }
}
