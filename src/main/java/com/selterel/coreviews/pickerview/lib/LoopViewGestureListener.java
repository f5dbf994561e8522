/*
 * Gesture listener that passes only the vertical fling velocity to WheelView.scrollBy and reports
 * each fling as handled.
 */
package com.selterel.coreviews.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    LoopViewGestureListener(WheelView loopview) {
        wheelView = loopview;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
