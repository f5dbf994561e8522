/*
 * Wraps ViewPager with a switch that turns off finger paging. When the flag is off, touch handling
 * and touch interception both return false, so the pager neither scrolls nor takes gestures from
 * its children. Page changes made in code, such as setCurrentItem, do not go through these two
 * methods.
 */
package com.mivaro.openplatform.component.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The banner's pager: a finger pages it only while scrolling is allowed (setCanScroll).
 */
public class CBLoopViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager acts as a plain ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean canScroll = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: while canScroll is false, super is never called, so the pager
        // does not track a drag during that time.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
