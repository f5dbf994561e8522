/*
 * Lets a vertical ScrollView placed inside an OutScrollView share a drag with it. Both touch hooks
 * first check the outer view's bottom flag. Once the outer view is at its bottom, they switch its
 * canScroll flag through setOutScrollable. It goes off on a press or on an upward or sideways
 * drag. It goes on when a mostly vertical downward drag begins with this view within 5 px of its
 * top, or on release at scroll 0. With no outer view set, the class behaves as a plain ScrollView.
 */
package com.mivaro.mobile.components.view.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InScrollView extends ScrollView {
    /**
     * Y of the press, moved forward only on upward or sideways moves, so a downward drag is
     * measured from the press or the last non-downward point.
     */
    private int lastTouchY;
    private OutScrollView outScrollView;
    /**
     * Set only on a press, so differX is the whole horizontal travel since the finger went down.
     */
    private int lastTouchX;

    public InScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public InScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public InScrollView(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
        // Flings run at a quarter of the requested speed: shifting by 2 turns 3000 into 750 and
        // -3000 into -750.
        super.fling(velocityY >> 2);
    }

    public void setOutScrollView(OutScrollView outScrollView) {
        this.outScrollView = outScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (outScrollView != null) {
            // Until the outer view reports its bottom, this view never steals the gesture from its
            // children.
            if (!outScrollView.isAtBottom()) {
                return false;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int) ev.getY();
                lastTouchX = (int) ev.getX();
                setOutScrollable(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 手指抬起,放开外层ScrollView
                // 允许滑动
                if (this.getScrollY() == 0) {
                    setOutScrollable(true);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int currentY = (int) ev.getY();
                float differX = Math.abs(ev.getX() - lastTouchX);
                float differY = Math.abs(ev.getY() - lastTouchY);
                // A downward drag that is more vertical than horizontal: a press at (50,100) then
                // a move to (60,140) gives differY 40 against differX 10.
                if (lastTouchY < currentY && differX < differY) {
                    // 向下滑动,且在已滑动到顶端后，不拦截此事件
                    if (this.computeVerticalScrollOffset() <= 5) {
                        setOutScrollable(true);
                        return false;
                    }
                    if (this.getScrollY() <= 5) {
                        setOutScrollable(true);
                        return false;
                    }
                } else {
                    // 向上滑动，则屏蔽外层ScrollView的滑动
                    // 屏蔽外层滑动
                    setOutScrollable(false);
                    // Moving the reference point here means a later downward move is judged from
                    // where the finger last was.
                    lastTouchY = currentY;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same rules as the interception hook, applied to events this view handles itself; both
        // share lastTouchX and lastTouchY.
        if (outScrollView != null) {
            if (!outScrollView.isAtBottom()) {
                // Returning false declines the event, so this view consumes no touches until the
                // outer view is at its bottom.
                return false;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int) ev.getY();
                lastTouchX = (int) ev.getX();
                setOutScrollable(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 手指抬起,放开外层ScrollView
                // 允许滑动
                if (this.getScrollY() == 0) {
                    setOutScrollable(true);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int currentY = (int) ev.getY();
                float differX = Math.abs(ev.getX() - lastTouchX);
                float differY = Math.abs(ev.getY() - lastTouchY);
                if (lastTouchY < currentY && differX < differY) {
                    // 向下滑动,且在已滑动到顶端后，不拦截此事件
                    if (this.computeVerticalScrollOffset() <= 5) {
                        setOutScrollable(true);
                        return false;
                    }
                    if (this.getScrollY() <= 5) {
                        setOutScrollable(true);
                        return false;
                    }
                } else {
                    // 向上滑动，则屏蔽外层ScrollView的滑动
                    // 屏蔽外层滑动
                    setOutScrollable(false);
                    lastTouchY = currentY;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setOutScrollable(boolean canScroll) {
        // Precondition: outScrollView is non-null; both callers check it before calling.
        outScrollView.setCanScroll(canScroll);
    }

}
