/*
 * Right-side red packet rain bubble using the right rain layout; isLeftSide is false so the base
 * ignores avatar long-presses, and getMenuItems returns null in place of the base class's {1}.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class RightRedPacketRainView extends BaseRedPacketRainView {

    public RightRedPacketRainView(Context context) {
        this(context, null);
    }

    public RightRedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.right_rad_packet_rain;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }
}
