/*
 * Outer vertical ScrollView that an inner view can switch on and off, and that reports whether it
 * has scrolled to its end. It recomputes atBottom on each interception check and on its own move
 * and release events. The test is whether the first child's height plus bottom padding, less 5 px
 * of slack, fits within the visible bottom. canScroll, set from outside, only gates interception:
 * when false, the outer view stops taking the gesture from its children.
 */
package com.mivaro.mobile.components.view.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class OutScrollView extends ScrollView {
    private ArrayList<Object> scrollListeners = new ArrayList<Object>();
    private boolean canScroll = true;
    private boolean atBottom = false;

    public OutScrollView(Context context) {
        super(context);
    }

    public OutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel at a quarter of the requested speed.
        super.fling(velocityY >> 2);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning before the bottom test also leaves atBottom at its last value while scrolling
        // is disabled.
        if (!canScroll)
            return false;
        View contentView = getChildAt(0);
        int padding = getPaddingBottom();
        // Example: child 2000 high, padding 20, view 800 high gives true once scrollY reaches
        // 1215, since 2000 + 20 - 5 = 2015.
        if (contentView.getHeight() + padding - 5 <= this.getScrollY()
                + this.getHeight()) {
            atBottom = true;
        } else {
            atBottom = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View contentView = getChildAt(0);
        int padding = 0;
        // A press leaves atBottom unchanged; moves and releases refresh it with the same test used
        // for interception.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                padding = getPaddingBottom();
                if (contentView.getHeight() + padding - 5 <= this.getScrollY()
                        + this.getHeight()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                padding = getPaddingBottom();
                if (contentView.getHeight() + padding - 5 <= this.getScrollY()
                        + this.getHeight()) {
                    atBottom = true;
                }
                else {
                    atBottom = false;
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Toggled by the inner view as a gesture moves through its phases.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Read by the inner view at the start of each of its touch hooks.
     */
    public final boolean isAtBottom() {
        return atBottom;
    }


    private int scrollEdge;

    public void setScrollEdge(int scrollEdge) {
        this.scrollEdge = scrollEdge;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (Object listener : scrollListeners) {
        }
    }
}
