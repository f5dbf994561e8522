/*
 * RecyclerView that decides, move by move, whether its parent may intercept the touch stream. On
 * down it blocks interception and records the point. On each move it compares horizontal and
 * vertical travel from that point. Only a rightward swipe while item 0 is fully visible releases
 * the parent. Every other move keeps the parent blocked, so vertical drags and leftward swipes
 * stay with this list.
 */
package com.mivaro.businessgrowth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GetAdavanceRecyclerView extends RecyclerView {
    /**
     * Down-event coordinates. They are never updated on move, so each delta is measured from the
     * original touch point, not from the previous move.
     */
    float lastX;
    float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unchecked cast: the layout manager must be a LinearLayoutManager or a subclass, or every
        // touch throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        float currentX, currentY;
        float deltaX, deltaY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking at down lets this list receive the first moves before the parent can
                // claim the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                deltaX = currentX - lastX;
                deltaY = currentY - lastY;
                // Example: a move of dx 40, dy 10 counts as horizontal; dx 10, dy 40 counts as
                // vertical; equal travel falls to the vertical branch.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    //水平滑动
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && deltaX > 0) {
                        //分发事件给父view
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            == getAdapter().getItemCount() - 1 && deltaX < 0) {
                        // At the last item on a leftward swipe, the parent stays blocked, the same
                        // result as the general case below.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    //竖直滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            // Up and cancel leave the permission as the last down or move set it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL
                    :
                break;
        }
        // The event always continues into normal RecyclerView handling after the parent's
        // permission is adjusted.
        return super.dispatchTouchEvent(ev);
    }

    public GetAdavanceRecyclerView(Context context) {
        super(context);
    }

    public GetAdavanceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GetAdavanceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
