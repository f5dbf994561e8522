/*
 * ViewPager that shares horizontal drags with a scrolling parent. On touch down it asks the parent
 * not to intercept. On a move it gives interception back to the parent when paging has been
 * disabled through setScrollable, or when the first page is dragged rightward.
 */
package com.mivaro.circle.module.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * <处理与父控件的滑动冲突>
 */
public class MyViewPager extends ViewPager {
    private int lastX = 0 ; // 上一次触摸ViewPager的X坐标
    private boolean scrollable = true; //ViewPager是否可以滚动

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int x =  (int) ev.getX() ;
        int y = (int) ev.getY() ;

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // 通知父控件不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                if (!scrollable) {
                    // 通知父控件进行拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Measured from the previous event's x, not from the down point; for example
                    // lastX 100 and x 130 give disX 30, a rightward drag.
                    int disX = x - lastX;
                    if (getCurrentItem() == 0 && disX > 0) {
                        // 通知父控件进行拦截
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }

        // Updated on every action, so the next move is measured from this event.
        lastX = x;

        return super.dispatchTouchEvent(ev);
    }
    public void setScrollable(boolean isScrollable) {
        this.scrollable = isScrollable ;
    }
}
