/*
 * Turns raw touches on a RecyclerView into row taps and long presses. Touches are fed to a gesture
 * detector, and when it recognises a gesture, the touch point is mapped to the row view under it
 * and then to that row's holder before the abstract callback is called. Subclasses implement the
 * two callbacks and register the instance as an item touch listener on the same RecyclerView that
 * was passed to the constructor.
 */
package com.mivaro.msop.widget.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps and long presses on a list's rows, reported with the row's holder and the touch event.
 * It only watches the touches, so scrolling and the rows' own clicks keep working.
 */
public abstract class OnRecyclerItemEventClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemEventClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(e);
                        if (holder != null) {
                            onItemClick(holder, e);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(e);
                        if (holder != null) {
                            onItemLongClick(holder, e);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        // Returns null when the point falls in a gap or in padding with no child under it, such as
        // spacing added by an item decoration.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder, MotionEvent event);

    public abstract void onItemLongClick(RecyclerView.ViewHolder holder, MotionEvent event);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps the event flowing to the rows and to scrolling, so the detector
        // only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
