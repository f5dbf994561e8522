/*
 * Draws the nearest sticky item at or above the first visible row as a header pinned over a
 * RecyclerView, pushes it up as the next sticky row reaches it, and turns taps on it into click
 * reports. The listener decides which positions stick and receives the clicks. onDrawOver picks
 * the header, binds a fresh holder for it and records its holder, position and push offset, which
 * the touch listener reads for hit-testing.
 */
package com.mivaro.yuntai.chat.ui.view.treelist;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener;
import androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    private OnStickListener listener;
    private ViewHolder stickyHolder;
    private int stickyPosition;
    private boolean touchingSticky = false; //触摸点在头部Item上
    /**
     * Holds the top of the second visible row when the row after the first one also sticks, and 0
     * otherwise.
     */
    private int stickyOffset;

    public StickHeaderDecoration(OnStickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the exact parent width and an unconstrained height, since the holder is not attached to
     * the list and gets no layout from it.
     */
    private void measureAndLayout(RecyclerView parent, View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (listener == null) return;
        View topChild = parent.getChildAt(0);

        if (topChild == null) return;

        int topChildPosition = parent.getChildViewHolder(topChild).getAdapterPosition();
        Adapter adapter = parent.getAdapter();
        LayoutManager layoutManager = parent.getLayoutManager();
        // Walks back from the first visible position to the closest sticky one. If the top row has
        // no adapter position, the loop does not run and the header is dropped.
        for (int i = topChildPosition; i >= 0; i--) {
            if (listener.isStick(i)) {
                stickyPosition = i;
                stickyOffset = 0;
                if (topChildPosition + 1 < adapter.getItemCount()) {
                    if (listener.isStick(topChildPosition + 1)) {
                        View child = parent.getChildAt(1);
                        stickyOffset = layoutManager.getDecoratedTop(child) >= 0 ? layoutManager.getDecoratedTop(child) : 0;
                    }
                }
                // A new holder is created and bound on every draw rather than reusing the visible
                // row.
                ViewHolder stickHolder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
                adapter.bindViewHolder(stickHolder, i);
                measureAndLayout(parent, stickHolder.itemView);
                int height = stickHolder.itemView.getMeasuredHeight();

                // The touch listener is added only when a header appears after none, and removed
                // first so it is never registered twice.
                if (this.stickyHolder == null) {
                    parent.removeOnItemTouchListener(touchListener);
                    parent.addOnItemTouchListener(touchListener);
                }
                this.stickyHolder = stickHolder;

                c.save();
                // Shifts the header up while the next sticky row overlaps it. For example, height
                // 80 with the next row at 30 gives dy -50, so the header's bottom meets that row.
                if (stickyOffset < height && stickyOffset > 0) {
                    //view需要上移的距离
                    int dy = stickyOffset - height;
                    c.translate(0, dy);
                }
                this.stickyHolder.itemView.draw(c);
                c.restore();
                return;
            }
        }
        this.stickyHolder = null;
    }

    private OnItemTouchListener touchListener = new SimpleOnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (stickyHolder == null) return false;
            int width = stickyHolder.itemView.getMeasuredWidth();
            int height = stickyHolder.itemView.getMeasuredHeight();
            int[] location = new int[2];
            rv.getLocationOnScreen(location);
            // The hit area is in screen coordinates at the list's top-left, as wide as the header
            // and as tall as the part still shown when pushed.
            RectF rect = new RectF(location[0], location[1], location[0] + width, location[1] + ((stickyOffset > 0) ? Math.min(stickyOffset, height) : height));
            boolean contain = rect.contains(e.getRawX(), e.getRawY());
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchingSticky = contain;
                    // Returning true on down makes RecyclerView send the rest of the gesture to
                    // onTouchEvent, which reports the click on up.
                    if (touchingSticky) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchingSticky) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchingSticky) {
                        listener.onClickStickItem(stickyHolder, stickyPosition);
                        return true;
                    }
                default:
                    break;
            }

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                listener.onClickStickItem(stickyHolder, stickyPosition);
            }
        }
    };

    public interface OnStickListener {
        boolean isStick(int position);

        void onClickStickItem(ViewHolder stickHolder, int position);
    }
}
