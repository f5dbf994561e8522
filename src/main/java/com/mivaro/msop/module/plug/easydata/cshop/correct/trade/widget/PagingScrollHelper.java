/*
 * Pages a horizontal RecyclerView by listening to both its scroll state and its touches. When a
 * drag starts, the scroll listener saves the offset. When scrolling goes idle, snap() moves at
 * most one page from the current one, depending on how far the drag went, and smooth-scrolls to
 * that page's left edge. setPage tells the page listener only about real changes. The touch
 * listener reads atTop, which notifyAtTop and notifyNotAtTop flip, to decide what to tell the
 * MoveCallBack.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list move a whole page (its width) at a time and reports the page shown.
 * While the row holding the list sits at the top of the outer list (notifyAtTop), a touch on the
 * list asks the outer list, through MoveCallBack, not to scroll until the finger lifts.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public interface MoveCallBack {
        void setParentCanScroll();

        void setParentNotScroll();
    }

    private RecyclerView recyclerView;
    private onPageChangeListener pageChangeListener;
    private MoveCallBack moveCallBack;
    /**
     * Starts true, so until notifyNotAtTop is called a touch blocks the parent.
     */
    private boolean atTop = true;
    private int currentPage;
    /**
     * This is the offset the current gesture is measured from: it is set when a drag starts and,
     * after a snap, to the target page's start.
     */
    private int startOffset;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = rv.computeHorizontalScrollOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle fires again when snap's own smooth scroll ends. The offset then equals
                // startOffset, so that second call keeps the page and scrolls no further.
                snap();
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (moveCallBack != null) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    if (atTop) {
                        moveCallBack.setParentNotScroll();
                    } else {
                        moveCallBack.setParentCanScroll();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Lift or cancel hands scrolling back to the parent whatever atTop says.
                    // Returning false below leaves the event to the list's own drag handling.
                    moveCallBack.setParentCanScroll();
                }
            }
            return false;
        }
    };

    public void setUpRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnTouchListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(touchListener);
        updateLayoutManager();
    }

    /**
     * Reads the list's (new) layout manager: the page count and the page shown start over.
     */
    public void updateLayoutManager() {
        // Only zeroes the counters, without telling the page listener; getPageCount recomputes
        // from the list on every call.
        currentPage = 0;
        startOffset = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setMoveCallBack(MoveCallBack moveCallBack) {
        this.moveCallBack = moveCallBack;
    }

    public void notifyAtTop() {
        atTop = true;
    }

    public void notifyNotAtTop() {
        atTop = false;
    }

    /**
     * Pages of items: with a paging layout manager its rows x columns a page, else one list width
     * of scroll range a page. At least 1.
     */
    public int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 1;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int items = recyclerView.getAdapter().getItemCount();
        if (manager instanceof HorizontalPageLayoutManager) {
            int pageSize = ((HorizontalPageLayoutManager) manager).getPageSize();
            // Rounds up: 25 items at 2 x 4 = 8 a page give (25 + 7) / 8 = 4 pages, and 0 items
            // still give 1.
            return Math.max(1, (items + pageSize - 1) / pageSize);
        }
        int width = recyclerView.getWidth();
        if (width <= 0) {
            return 1;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        // A range of 2500 over a width of 1000 gives 3 pages; before layout, a width of 0 gives 1.
        return Math.max(1, (range + width - 1) / width);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows the given page at once.
     */
    public void scrollToPosition(int page) {
        if (recyclerView == null) {
            return;
        }
        int width = recyclerView.getWidth();
        // Clamps the target page, then jumps by the gap to its left edge: page 2, width 1000 and
        // offset 400 scroll by 1600.
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        int offset = recyclerView.computeHorizontalScrollOffset();
        if (width > 0) {
            recyclerView.scrollBy(target * width - offset, 0);
        } else {
            recyclerView.scrollToPosition(0);
        }
        setPage(target);
    }

    private void snap() {
        int width = recyclerView.getWidth();
        if (width <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        int page = currentPage;
        // A drag beyond a quarter of the width turns one page: with width 1000 and start 0, offset
        // 300 goes to page 1, while offset 200 stays and scrolls back 200.
        if (offset - startOffset > width / 4) {
            page++;
        } else if (startOffset - offset > width / 4) {
            page--;
        }
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = page * width - offset;
        // Set before the scroll ends, so the follow-up idle event sees no movement.
        startOffset = page * width;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
        setPage(page);
    }

    private void setPage(int page) {
        boolean changed = page != currentPage;
        currentPage = page;
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageChange(page);
        }
    }
}
