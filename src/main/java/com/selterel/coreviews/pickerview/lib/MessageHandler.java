/*
 * Handler that turns the wheel's message codes into view calls on the handler's thread: 1000
 * redraws, 2000 starts a fling smooth scroll and 3000 reports the selected item.
 */
package com.selterel.coreviews.pickerview.lib;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动回调
 */

final class MessageHandler extends Handler {

    final WheelView wheelView;

    MessageHandler(WheelView loopview) {
        wheelView = loopview;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;

            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case 3000:
                wheelView.onItemSelected();
                break;

            default:
                break;
        }

    }
}
