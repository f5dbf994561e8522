/*
 * A ViewPager that sums each gesture's horizontal and vertical travel and, once horizontal travel
 * exceeds vertical, asks its parent to stop intercepting, so horizontal swipes stay in the pager.
 * On up or cancel, parent interception is allowed again. Every event is passed to the superclass
 * first; the return value claims only down events and horizontal moves.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GoodsDetailRecommendViewPager extends ViewPager {
    private float lastX, lastY;
    /**
     * Sums of absolute step deltas, so back-and-forth motion adds to the total rather than
     * cancelling out.
     */
    private float totalDx, totalDy;

    public GoodsDetailRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailRecommendViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The superclass handles every event before this method decides its own return value.
        super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();

                // Returning true for the down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float posX = ev.getX();
                float posY = ev.getY();
                totalDx += Math.abs(posX - lastX);
                totalDy += Math.abs(posY - lastY);
                lastX = posX;
                lastY = posY;

                // Steps of (5,2) then (4,6) give totalDx 9 and totalDy 8, so the parent is told
                // not to intercept.
                if (totalDx > totalDy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores normal parent interception before the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }
}
