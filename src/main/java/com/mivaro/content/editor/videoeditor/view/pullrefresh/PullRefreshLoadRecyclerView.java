/*
 * Wraps a RecyclerView in a pull-to-refresh layout and adds paging. A scroll listener calls
 * loadIfAtEnd, which asks the load listener for a page when the last row is visible. mLoading
 * blocks further requests until the caller reports the page with completeLoad, which also stores
 * whether more pages exist. A refresh resets that flag, and callers end the refresh with
 * completeRefresh, which stops the spinner.
 */
package com.mivaro.content.editor.videoeditor.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.content.editor.videoeditor.view.base.IPullAction;

/**
 * A RecyclerView that is refreshed by pulling it down and loads its next page when scrolled to its
 * last row, one page at a time, until a load reports that no more pages exist.
 */
public class PullRefreshLoadRecyclerView extends SwipeRefreshLayout implements IPullAction<RecyclerView> {

    private final RecyclerView mRecyclerView;
    private IPullAction.OnRefreshListener<RecyclerView> mRefreshListener;
    private OnLoadListener<RecyclerView> mLoadListener;
    private boolean mLoadEnabled = true;
    private boolean mAutoLoad;
    private boolean mLoading;
    /**
     * Starts true so that the first visit to the end asks for a page.
     */
    private boolean mHasMore = true;

    public PullRefreshLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list gets a LinearLayoutManager, which loadIfAtEnd requires before it asks for
        // anything.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts paging over. Without a refresh listener the spinner is stopped
                // at once, since nothing would call completeRefresh.
                mHasMore = true;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(mRecyclerView);
                } else {
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checks each time scrolling stops, so the end is noticed even without auto
                // loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadIfAtEnd();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With auto loading, every downward scroll step also checks, so the next page is
                // requested while the list is still moving. Upward scrolls never trigger a check.
                if (mAutoLoad && dy > 0) {
                    loadIfAtEnd();
                }
            }
        });
    }

    private void loadIfAtEnd() {
        // Sends no request while paging is off, a page or refresh is running, no page remains, or
        // no listener is set.
        if (!mLoadEnabled || mLoading || !mHasMore || isRefreshing() || mLoadListener == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || lm.getItemCount() == 0) {
            return;
        }
        // With 20 rows, a last visible position of 19 asks for a page.
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            // Set before calling out, so scroll events that arrive during the listener do not ask
            // again. Only completeLoad clears it.
            mLoading = true;
            mLoadListener.onLoad(mRecyclerView);
        }
    }

    @Override
    public RecyclerView getContentView() {
        return mRecyclerView;
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        // Disabling the SwipeRefreshLayout turns off the pull gesture, while paging keeps working
        // independently.
        setEnabled(enabled);
    }

    @Override
    public void setPullLoadEnabled(boolean enabled) {
        mLoadEnabled = enabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        mAutoLoad = enabled;
    }

    @Override
    public void setOnRefreshListener(IPullAction.OnRefreshListener<RecyclerView> listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadListener(OnLoadListener<RecyclerView> listener) {
        mLoadListener = listener;
    }

    @Override
    public void completeRefresh(boolean success) {
        // The success flag is not used; the spinner stops either way.
        setRefreshing(false);
    }

    @Override
    public void completeLoad(boolean hasMore) {
        mLoading = false;
        // Passing false stops all page requests until the next refresh resets the flag.
        mHasMore = hasMore;
    }
}
