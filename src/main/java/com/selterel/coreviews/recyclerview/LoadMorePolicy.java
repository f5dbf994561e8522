package com.selterel.coreviews.recyclerview;

/**
 * Decides when a list asks for its next page.
 */
public abstract class LoadMorePolicy {

    public interface OnLoadMoreListener {
        void onLoadMore();

        /** The list was scrolled to its last item. */
        default void scrollToBottom() {
        }
    }

    protected OnLoadMoreListener onLoadMoreListener;
    protected boolean hasMore = true;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    protected void notifyLoadMore() {
        if (hasMore && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    protected void notifyScrollToBottom() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.scrollToBottom();
        }
    }
}
