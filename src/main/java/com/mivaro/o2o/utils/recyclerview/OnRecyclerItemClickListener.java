/*
 * Turns raw touches on a RecyclerView into per-item tap and long-press callbacks. Touch events go
 * into one gesture detector built in the constructor. Its listener finds the child view under the
 * gesture's coordinates, looks up that child's ViewHolder, and calls onItemClick or
 * onItemLongClick, which subclasses implement. Interception is always declined, so the list keeps
 * scrolling and its children still receive every event.
 */
package com.mivaro.o2o.utils.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ItemClick事件监听
 *
 */

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * The recycler.
     */
    private final RecyclerView recyclerView;
    /**
     * The detector.
     */
    private final GestureDetectorCompat gestureDetector;

    /**
     * 构造函数
     *
     * @param recyclerView recyclerView
     */
    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The gesture listener is an inner class so that it can reach this instance's recyclerView
        // and the abstract callbacks.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    /**
     * On item click.
     *
     * @param viewHolder the view holder
     */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    /**
     * On item long click.
     *
     * @param vh the vh
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means events are only observed and never taken over, so scrolling and
        // child clicks keep working alongside this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * The type Item touch helper gesture listener.
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            // A null child means the press landed on empty space, for example below the last item,
            // and then no callback fires.
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemLongClick(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            // Returns true whether or not an item was hit, so the detector treats every single tap
            // as handled.
            return true;
        }
    }
}
