/*
 * Registers a scroll listener on the given list when constructed, and checks two things on each
 * downward scroll. When the last visible row has reached a threshold near the end, it asks the
 * base policy to load more, and the base class's hasMore flag decides whether that goes through.
 * When the list can scroll down no further, it reports the bottom. Both checks run on every scroll
 * event with dy > 0, not once per page.
 */
package com.selterel.coreviews.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled down to the given share (0..1) of its last
 * page of pageSize rows.
 */
public class RecyclerViewLoadMorePolicy extends LoadMorePolicy {

    private final int pageSize;
    private final float ratio;

    public RecyclerViewLoadMorePolicy(RecyclerView recyclerView, int pageSize, float ratio) {
        this.pageSize = pageSize;
        this.ratio = ratio;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 means the content moved up, which is a downward scroll. Upward scrolls
                // and layout passes with dy 0 never trigger a load.
                if (dy > 0 && reachedThreshold(rv)) {
                    notifyLoadMore();
                }
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    notifyScrollToBottom();
                }
            }
        });
    }

    boolean reachedThreshold(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        // Only LinearLayoutManager and its subclasses (such as GridLayoutManager) are measured.
        // Other layout managers and an empty list return false.
        if (!(lm instanceof LinearLayoutManager) || lm.getItemCount() == 0) {
            return false;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // Worked example: 100 items, pageSize 20 and ratio 0.5 give 99 - (int)(20 * 0.5) = 89, so
        // loading starts once row 89 is visible. A ratio of 1 moves the threshold to the last row,
        // index 99.
        int threshold = lm.getItemCount() - 1 - (int) (pageSize * (1f - ratio));
        return last >= threshold;
    }
}
