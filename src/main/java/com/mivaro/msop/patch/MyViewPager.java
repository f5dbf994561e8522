/*
 * A ViewPager that decides on each touch event whether its parent may intercept the gesture. A
 * press always blocks interception. During a move the parent is let back in when scrolling is
 * turned off, or when the first page is dragged rightward. The last x position is kept between
 * events to find the direction of a move.
 */
package com.mivaro.msop.patch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    /**
     * 上次的坐标
     */
    private int lastTouchX = 0;

    /**
     * 是否可以滑动
     */
    private boolean scrollable = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cast to whole pixels; only the x position is used.
        int x = (int) ev.getX();
        ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下后不允许父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //不需要viewpager动
                if (!scrollable) {
                    //允许父控件拦截事件（刷新）
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //横向滑动距离，大于0为向右滑动
                    int currentX = x - lastTouchX;
                    //如果当前页是第一页并且向右滑动，那么允许上层布局事件拦截
                    if (getCurrentItem() == 0 && currentX > 0) {
                        //允许父控件拦截事件（刷新）
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Updated on every action, including the press, so the first move is measured from the
        // press position.
        lastTouchX = x;
        // The event always goes on to ViewPager; the scrollable flag only changes whether the
        // parent may intercept.
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
