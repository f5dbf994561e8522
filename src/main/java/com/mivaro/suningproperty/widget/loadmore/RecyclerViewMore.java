/*
 * A RecyclerView that wraps any adapter given to it in a HeaderAndFooterRecyclerViewAdapter and
 * asks an OnLoadMoreListener for the next page when scrolling stops near the end. The inner scroll
 * listener records the last visible position in onScrolled and checks it in onScrollStateChanged.
 * If the list is idle within loadMoreOffset items of the end and loadMoreState is 2, the listener
 * sets the state to 1, shows the footer's loading view and calls loadMore. The caller ends each
 * cycle with loadMoreComplete, loadMoreFailed or showNoMore, which set the state back to 2 or to
 * 3.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewMore extends RecyclerView {
    // 加载状态: 1 正在加载, 2 正常, 3 没有更多
    private int loadMoreState;
    /**
     * Supplies the footer view and its normal, loading, failed and no-more looks; initLoadMore
     * sets it to a DefaultLoadMoreView.
     */
    private ILoadMoreView loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The adapter actually attached to the RecyclerView; an adapter passed to setAdapter only
     * becomes its inner adapter.
     */
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private boolean canLoadMore = false;
    /**
     * How many items from the end count as the end: with 20 items and offset 1 a load starts once
     * position 19 is visible, and with offset 3 once position 17 is visible.
     */
    private int loadMoreOffset = 1;
    /**
     * setAdapter registers this on the inner adapter. On a full data-set change it sends an
     * ACTION_CANCEL event to this view, which ends any touch gesture still running over the old
     * items.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            // 取消点击事件
            dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    };

    public RecyclerViewMore(Context context) {
        super(context);
        initLoadMore(context, null);
    }

    public RecyclerViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadMore(context, attrs);
    }

    public RecyclerViewMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadMore(context, attrs);
    }
    //向LoadMore容器中添加底部底部footerview
    private void addLoadMoreFooter() {
        if (headerFooterAdapter.getFooterViewsCount() == 0) {//当底部布局为0时给他赋值
            headerFooterAdapter.addFooterView(loadMoreView.getFooterView());
        }
    }
    //往里面添加内容
    private void initLoadMore(Context context, AttributeSet attrs) {
        //HeaderAndFooterRecyclerViewAdapter继承自 RecyclerView.Adapter
        super.setAdapter(headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter());

        loadMoreView = new DefaultLoadMoreView(context);
        loadMoreState = 2;
        // showNoMore sets loadMoreState to 3 right after it was set to 2. A fresh view therefore
        // starts no load until resetLoadMore, loadMoreComplete or loadMoreFailed sets the state
        // back to 2; setHasLoadMore(true) only changes the footer's look.
        setHasLoadMore(false);
        addOnScrollListener(new RecyclerViewOnScrollListener());
    }

    //加载更多
    private void loadMore() {
        // There is no null check, so a listener must be set through setOnLoadListener before the
        // list can reach its end in state 2.
        loadMoreListener.loadMore();
    }

    public void resetLoadMore() {
        loadMoreState = 2;
    }

    public void showLoadFailed() {
        loadMoreView.showFail();
    }

    /** A page arrived: loading at the end may start again. */
    public void loadMoreComplete() {
        resetLoadMore();
    }

    /** A page failed: the footer says so, and reaching the end asks again. */
    public void loadMoreFailed() {
        showLoadFailed();
        resetLoadMore();
    }

    public void showLoading() {
        loadMoreView.showLoading();
    }
    //展示已经没有数据了
    public void showNoMore() {
        loadMoreState = 3;
        loadMoreView.showNoMore();
    }

    public void showNormal() {
        loadMoreView.showNormal();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        try {
            // Unregistering first means a second call with the same adapter does not register the
            // observer twice, which the adapter's observable rejects. The catch absorbs the
            // exception for a null adapter or for an observer that was not registered.
            adapter.unregisterAdapterDataObserver(dataObserver);
        } catch (Exception e) {
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        headerFooterAdapter.setAdapter(adapter);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Both checks use the wrapper's total footer count. If another footer is already present,
        // the load-more footer is not added, and turning loading off removes the load-more view
        // whenever any footer exists.
        if (canLoadMore && headerFooterAdapter.getFooterViewsCount() == 0) {
            // 添加加载更多
            addLoadMoreFooter();
        }
        if (!this.canLoadMore && headerFooterAdapter.getFooterViewsCount() > 0) {
            // 移除加载更多
            headerFooterAdapter.removeFooterView(loadMoreView.getFooterView());
        }
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        if (hasLoadMore) {
            showNormal();
        } else {
            showNoMore();
        }
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }
    //加载更多的时候时候收到了回调
    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored, so the listener set before stays in place.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
    }

    //滚动到底部时触发加载更多
    private class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

        private int[] lastPositions;
        private int lastVisiblePosition;
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // With several spans the end is reached by the furthest column: spans ending at 7,
                // 9 and 8 give 9.
                lastVisiblePosition = findMaxPosition(lastPositions);
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            //重新设置状态
            scrollState = newState;

            //布局的管理类
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            //可见子项的数量
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // Only a scroll that has come to rest triggers a load. State 1 stops a second request
            // while one is running, and state 3 stops all requests until the state is reset.
            // totalItemCount comes from the layout manager, so it counts the items of the wrapping
            // adapter.
            if (visibleItemCount > 0
                    && scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition >= totalItemCount - loadMoreOffset) {
                //正常的处理逻辑
                if (loadMoreState == 2) {
                    //显示正在加载状态
                    loadMoreState = 1;
                    //展示加载更多的View
                    showLoading();
                    //加载更多
                    loadMore();
                }
            }

        }

        private int findMaxPosition(int[] lastPositions) {
            int size = lastPositions[0];
            for (int i : lastPositions) {
                if (i > size) size = i;
            }
            return size;
        }

    }


}
