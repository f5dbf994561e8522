/*
 * A ViewPager that shares horizontal drags with an ancestor four parent levels up. On touch-down
 * it asks that ancestor not to intercept. On each move it hands the gesture back when
 * setScrollable(false) was called, or when the first page is showing and the finger moved right.
 * lastX stores every event's x, so each move is compared with the event before it.
 */
package com.mivaro.msop.ui.newoffline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 支持设置是否可以滑动的ViewPager
 *
 */

public class ShopNewViewPager extends ViewPager {

    private boolean scrollable = true;
    private int lastX = 0;

    public ShopNewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取手指滑动屏幕的方向，大于0表示向右移动
                if (scrollable == false) {
                    getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Example: lastX 120 and x 150 give wrap 30, a rightward move.
                    int wrap = x - lastX;
                    if (getCurrentItem() == 0 && wrap > 0) {
                        getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        lastX = x;
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
