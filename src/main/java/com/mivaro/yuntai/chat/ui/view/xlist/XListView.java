/*
 * Adds a refresh header and a load-more footer, both plain text rows, to a ListView and drives
 * them from touches and scrolls. A downward drag of more than 60dp, released while the first row
 * is visible, starts a refresh. Coming to rest with the last row visible, or tapping the footer,
 * starts a load. The refreshing and loading flags keep at most one of the two running, and each
 * stays set until the listener calls stopRefresh or stopLoadMore, or initState clears both. The
 * list stays its own scroll listener and forwards every event to any listener given through
 * setOnScrollListener.
 */
package com.mivaro.yuntai.chat.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多 ListView: pulling down at the top asks the listener to refresh, and
 * reaching the footer (or tapping it) asks it to load more. The listener ends each with
 * stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Minimum downward pull, in dp, for a release to start a refresh.
     */
    private static final float PULL_TO_REFRESH = 60f;
    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Whether the caller wants the footer; it shows only when this and pullLoadEnable are both
     * true.
     */
    private boolean footerShown = true;
    /**
     * Raw Y of the last finger-down, or -1 when there is none, which makes the next release count
     * as no pull.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setText("正在刷新...");
        headerView.setVisibility(GONE);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // A non-selectable row added at construction, so it is always the first row; it is only
        // visible while refreshing.
        addHeaderView(headerView, null, false);
        // Called on super because this class's own setOnScrollListener only stores the outer
        // listener.
        super.setOnScrollListener(this);
        // Clears both flags, hides the header and sets the footer text before any adapter exists.
        initState();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, before the adapter, so it stays the last row
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** The list keeps its own scroll listener and hands each scroll on to this one. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public boolean getPullRefreshing() {
        return refreshing;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer's visibility follows at once, whereas a change to pull refresh only matters
        // at the next release.
        refreshFooter();
    }

    /** 重置刷新和加载状态 */
    public void initState() {
        refreshing = false;
        loading = false;
        headerView.setVisibility(GONE);
        refreshFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        // Unlike initState, this leaves the loading flag and the footer as they are.
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        refreshFooter();
    }

    public void showFooter() {
        footerShown = true;
        refreshFooter();
    }

    public void hideFooter() {
        footerShown = false;
        refreshFooter();
    }

    /** 按当前状态显示底部 */
    public void refreshFooter() {
        // Visibility and text both come from footerShown, pullLoadEnable and loading, so any
        // change to those must be followed by this call.
        footerView.setVisibility(footerShown && pullLoadEnable ? VISIBLE : GONE);
        footerView.setText(loading ? "正在加载..." : "查看更多");
    }

    private void startLoadMore() {
        // Each guard blocks an extra request: a footer tap or idle scroll while a load or refresh
        // is pending, or with no listener, does nothing.
        if (!pullLoadEnable || !footerShown || loading || refreshing || listener == null) {
            return;
        }
        // Set before calling the listener, so a scroll or tap during onLoadMore hits the loading
        // guard instead of starting another load.
        loading = true;
        refreshFooter();
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the measured distance is not affected by the list scrolling
                // under the finger.
                downY = ev.getRawY();
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pull in dp: a release 150px below the down point at density 2 gives 75dp, over
                // the 60dp threshold. An upward release gives a negative value.
                float pulled = downY < 0 ? 0 : (ev.getRawY() - downY) / getResources().getDisplayMetrics().density;
                downY = -1;
                // A refresh starts only on release, only with the first row (the header) in view,
                // and never while a load is pending.
                if (pullRefreshEnable && !refreshing && !loading && pulled > PULL_TO_REFRESH
                        && getFirstVisiblePosition() == 0 && listener != null) {
                    refreshing = true;
                    headerView.setVisibility(VISIBLE);
                    listener.onRefresh();
                }
                break;
            default:
                break;
        }
        // The list still handles every touch itself, so scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last position is the footer row,
        // and coming to rest with it in view asks for a load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // After the plain callback, a listener of the extended type is also handed the list
            // itself.
            if (scrollListener instanceof OnXScrollListener) {
                ((OnXScrollListener) scrollListener).onXScrolling(this);
            }
        }
    }

    /** A scroll listener that also hears of each scroll step of the list itself. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Callbacks of the list. Each onRefresh and onLoadMore must be answered with stopRefresh or
     * stopLoadMore, or no further request of that kind is made.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /** A finger went down on the list. */
        default void onTouchDown() {
        }
    }
}
