/*
 * Generic list screen on MvpStatusFragment that implements the MvpListView callbacks for a
 * RecyclerView inside a pull-to-refresh layout. initView finds the container, list and refresh
 * views. initData creates the layout manager and adapter through subclass hooks and, when paging
 * is on, attaches a load-more policy and a hidden footer; initListener then wires item clicks.
 * onLoading, onLoadSuccess and onLoadError switch the status views and replace or append adapter
 * rows. The loading flag blocks a second load-more while one is running.
 */
package com.mivaro.xiaopai.suningpush.platform.replace;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.base.R;
import com.selterel.base.mvp.base.MvpListView;
import com.selterel.coreviews.CommonContainer;
import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.coreviews.recyclerview.LoadMorePolicy;
import com.selterel.coreviews.recyclerview.RecyclerViewLoadMorePolicy;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;

import java.util.List;

public abstract class MvpListFragment<T> extends MvpStatusFragment implements MvpListView<T>,
        PtrFrameLayout.OnRefreshListener, LoadMorePolicy.OnLoadMoreListener, BaseRcvQuickAdapter.OnItemClickListener {

    /**
     * 是否支持分页
     */
    protected boolean pagingEnabled = true;

    /**
     * 是否支持下拉刷新
     */
    protected boolean refreshEnabled = false;

    /**
     * hasMore keeps the last value given to setHasMore. initialLoad is true until the first data
     * arrives and again after an error retry, and it is what onLoading passes to showLoading.
     */
    protected boolean hasMore = true;
    protected boolean initialLoad = true;

    protected CommonContainer container;
    protected RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ExQuickRcvAdapter<T> adapter;
    public PtrFrameLayout refreshLayout;
    /**
     * This field is private and never assigned, so it stays 0 and getLayout uses
     * lz_mvp_base_list_view.
     */
    private int layoutResId;

    /**
     * Static, so all instances share it; it is the page size given to the load-more policy.
     */
    private static int pageSize = 30;

    private RecyclerViewLoadMorePolicy loadMorePolicy;
    private boolean bottomLoadPending;
    public boolean loading = false;

    private void addFooter() {
        View footView = View.inflate(getContext(), R.layout.lz_mvp_list_foot, null);
        footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.setFooterView(footView);
    }

    /**
     * createLayoutManager runs before createAdapter, so an adapter hook may use the layout
     * manager; PlatformListReplaceFragment relies on this.
     */
    private void setupList() {
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshEnabled(refreshEnabled);
    }

    protected abstract ExQuickRcvAdapter<T> createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    public void setupLoadMore() {
        if (pagingEnabled) {
            loadMorePolicy = new RecyclerViewLoadMorePolicy(recyclerView, getPageSize(), 0.6f);
            loadMorePolicy.setOnLoadMoreListener(this);
            // A footer is added only when the adapter has none, so repeated calls do not stack
            // footers; it starts hidden.
            if (adapter.getFooterCount() <= 0) {
                addFooter();
                adapter.hideFooter();
            }
        }
    }

    @Override
    protected int getLayout() {
        return this.layoutResId == 0 ? R.layout.lz_mvp_base_list_view : this.layoutResId;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }


    public void startLoadMore() {
        loading = true;
    }

    public void renderData(List<T> items, boolean clean) {
        // With clean set and no items, the footer is hidden and showEmpty gets false, because
        // shouldShowEmpty always returns false; replaceAll below still clears the old rows.
        if (items.size() == 0 && clean) {
            adapter.hideFooter();
            showEmpty(shouldShowEmpty());
        }
        initialLoad = false;

        loading = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
        // clean true replaces every row, as for a pull or first load; false appends another page.
        if (clean) {
            adapter.replaceAll(items);
        } else {
            adapter.addAll(items);
        }
    }

    private boolean shouldShowEmpty() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupList();
        setupLoadMore();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // initListener runs after initData in BaseFragment, so the adapter already exists here.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        container = view.findViewById(R.id.viewContainer);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.ptr_content);

    }

    public void onRefreshFailed() {
        refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        loading = false;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        // A retry from the error view marks the next load as initial and then goes through
        // onRefresh, which subclasses extend to reload.
        initialLoad = true;
        onRefresh();
    }

    @Override
    public void onLoadError(List<T> items, Throwable error, boolean pull) {
        showContent();
        // showError is always called here; its flag is true only for a pulled load while the
        // adapter holds no data, as when a first load fails.
        showError(pull && adapter != null && adapter.getDataCount() == 0);
        onRefreshFailed();
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load is running or paging is off. Otherwise it only sets loading, which
        // renderData or onRefreshFailed clears.
        if (!loading && pagingEnabled) {
            startLoadMore();
        }
    }

    @Override
    public void onLoadSuccess(List<T> items, boolean pull) {
        showContent();
        renderData(items, pull);
    }

    @Override
    public void onLoading(boolean pull) {
        // The pull argument is not used; the flag comes from initialLoad.
        showLoading(initialLoad);
    }

    @Override
    public void onRefresh() {
        bottomLoadPending = false;
    }

    @Override
    public void scrollToBottom() {
        // Sets bottomLoadPending only when no more pages remain; onRefresh clears it.
        if (!hasMore && !bottomLoadPending) {
            bottomLoadPending = true;
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (pagingEnabled) {
            // loadMorePolicy exists only after setupLoadMore has run with paging on, so this must
            // not be called before initData while paging is enabled.
            loadMorePolicy.setHasMore(hasMore);
        }
    }

}
