/*
 * Shows a pull-to-refresh list of link-mic users for one RTC room and routes loading, error and
 * empty states into a CommonContainer. registryObserver creates the presenter, so it must run
 * before loadRoomLinkMics, pull-to-refresh or a click on the error view, which all go through the
 * presenter. updateLinkMicState and linkMicUserChange patch single rows, found by customer number,
 * instead of reloading. While the window is visible, a TimeHandler redraws the whole adapter every
 * second.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.base.mvp.base.MvpStatusView;
import com.selterel.base.mvp.base.StatusView;
import com.selterel.coreviews.CommonContainer;
import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.coreviews.recyclerview.LoadMorePolicy;
import com.selterel.coreviews.recyclerview.RecyclerViewLoadMorePolicy;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.despstore.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinkMicListView extends BaseLayout implements LinkMicListPresenter.LinkMicListView,
        StatusView, CommonContainer.CommonView, MvpStatusView,
        PtrFrameLayout.OnRefreshListener, LoadMorePolicy.OnLoadMoreListener,
        BaseRcvQuickAdapter.OnItemClickListener {
    // CONSTANTS
    private static int pageSize = 100;

    //view
    public PtrFrameLayout ptrFrameLayout;
    protected RecyclerView recyclerView;
    protected CommonContainer commonContainer;
    public LinkMicListAdapter adapter;
    private LinearLayoutManager layoutManager;

    //pager
    protected boolean loadMoreEnabled = true;
    protected boolean refreshDisabled = false;
    /**
     * Set through setHasMore; scrollToBottom acts only when this is false.
     */
    protected boolean hasMore = true;
    /**
     * Decides whether onLoading shows the loading status; showData clears it so later refreshes
     * keep the list visible, and an error-view click sets it again.
     */
    protected boolean loadingIndicator = true;
    /**
     * Set by requestLoadMore and cleared by showData or finishRefreshFailure, so onLoadMore cannot
     * start twice.
     */
    public boolean loadingMore = false;

    private RecyclerViewLoadMorePolicy loadMorePolicy;
    private LinkMicListPresenter presenter;
    private LinkMicListAdapter.OnLinkMicClickListener clickListener;
    TimeHandler timeHandler;

    public LinkMicListView(Context context) {
        this(context, null);
    }

    public LinkMicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkMicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean initView() {
        super.initView();
        commonContainer = findViewById(R.id.viewContainer);
        if (commonContainer != null) {
            commonContainer.setCommonView(this);
        }
        recyclerView = findViewById(R.id.recyclerView);
        ptrFrameLayout = findViewById(R.id.ptr_content);

        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        setupAdapter();
        setupLoadMore();
        // Both setup steps read recyclerView and ptrFrameLayout, which initView looked up.
        timeHandler = new TimeHandler(this);
    }

    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new LinkMicListAdapter(getContext(), layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ptrFrameLayout.setOnRefreshListener(this);
        ptrFrameLayout.setDisableRefresh(refreshDisabled);

    }

    /**
     * Scans the adapter rows in order, skipping rows without a user, and returns the first index
     * whose customer number matches, or -1. Example: rows [A, no user, B] searched for B give 2; a
     * full pass leaves i equal to size, which becomes -1.
     */
    private int indexOfCustNo(String custNo) {
        List<LinkMicInfo> list = adapter.getDataSets();
        int size = list.size();
        int i;
        for (i = 0; i < size; i++) {
            LinkMicInfo linkMicInfo = list.get(i);
            LinkMicUser linkMicUser = linkMicInfo.getLinkMicUser();
            if (linkMicUser == null) {
                continue;
            }
            if (linkMicUser.getCustNo().equals(custNo)) {
                break;
            }
        }

        if (i == size) {
            i = -1;
        }

        return i;

    }

    private void refreshAdapter() {
        // With no rows the one-second tick does nothing.
        if (adapter == null || adapter.getDataCount() <= 0) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The policy gets the page size of 100 and the 0.6f value; it exists only when loadMoreEnabled
     * was true at this point.
     */
    public void setupLoadMore() {
        if (!loadMoreEnabled) {
            return;
        }
        loadMorePolicy = new RecyclerViewLoadMorePolicy(recyclerView, getPageSize(), 0.6f);
        loadMorePolicy.setOnLoadMoreListener(this);
        if (adapter.getFooterCount() <= 0) {
            onEmptyAction();
            adapter.hideFooter();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Only stored; ptrFrameLayout reads it when setupAdapter runs.
     */
    public void setDisableRefresh(boolean disableRefresh) {
        this.refreshDisabled = disableRefresh;
    }

    /**
     * Read by setupLoadMore, setHasMore and onLoadMore.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMoreEnabled = loadMore;
    }

    //============================================================================================//
    // StatusView function
    @Override
    public void showLoading(boolean show) {
        // A false argument leaves the status unchanged; showContent resets it later.
        if (show) {
            commonContainer.setStatus(CommonContainer.Status.LOADING);
        }
    }

    @Override
    public void showContent() {
        commonContainer.setStatus(CommonContainer.Status.DEFAULT);
    }

    @Override
    public void showError(boolean show) {
        if (show) {
            commonContainer.setStatus(CommonContainer.Status.ERROR);
        }
    }

    @Override
    public void showEmpty(boolean empty) {
        commonContainer.updateStatus(empty, CommonContainer.Status.EMPTY);
    }

    @Override
    public void setEmptyView(int emptyViewResId) {
        commonContainer.setEmptyView(emptyViewResId);
    }

    @Override
    public void setErrorView(int errorViewResId) {
        commonContainer.setErrorView(errorViewResId);
    }

    @Override
    public void setLoadingView(int loadingViewResId) {
        commonContainer.setLoadingView(loadingViewResId);
    }

    @Override
    public void onCompleted() {
        commonContainer.onCompleted();
    }

    @Override
    public void onErrorClick(View v) {
        // Turns the loading status back on so the retry shows it, then reloads like a
        // pull-to-refresh.
        loadingIndicator = true;
        onRefresh();
    }


    //============================================================================================//
    //BaseView
    @Override
    public void onLoading(boolean visible) {
        // The argument is ignored; loadingIndicator decides, so after the first data a reload does
        // not cover the list with the loading status.
        showLoading(loadingIndicator);
    }

    @Override
    public void onLoadError(List<LinkMicInfo> data, Throwable error, boolean isReload) {
        // The status is reset first, and the error status is shown only when a failed reload
        // leaves the list empty; rows already shown stay visible.
        showContent();
        boolean isEmpty = isReload && adapter != null && adapter.getDataCount() == 0;
        showError(isEmpty);
        finishRefreshFailure();

        // The listener gets the row count even after a failure.
        if (clickListener != null) {
            clickListener.onChangedCount(adapter.getDataCount());
        }

    }

    //============================================================================================//
    //CommonView
    @Override
    public void setHasMore(boolean hasMore) {
        // The value is kept even when load-more is off, because loadMorePolicy was then never
        // created.
        this.hasMore = hasMore;
        if (!loadMoreEnabled) {
            return;
        }
        loadMorePolicy.setHasMore(hasMore);

    }

    public void showData(List<LinkMicInfo> data, boolean isReload) {
        // An empty reload hides the footer and passes isEmptyState to showEmpty.
        if (data.size() == 0 && isReload) {
            adapter.hideFooter();
            showEmpty(isEmptyState());
        }
        loadingIndicator = false;
        loadingMore = false;
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
        // The presenter always passes true, so its results replace the rows.
        if (isReload) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }

    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onLoadSuccess(List<LinkMicInfo> data, boolean isReload) {
        showContent();
        showData(data, isReload);
        if (clickListener != null) {
            clickListener.onChangedCount(adapter.getDataCount());
        }
    }

    //============================================================================================//

    @Override
    public int getLayout() {
        return R.layout.snlive_linkmic_list_view;
    }

    @Override
    public void scrollToBottom() {
        // Sets the flag once when no more pages remain; onRefresh clears it.
        if (hasMore || loadMorePending) {
            return;
        }
        loadMorePending = true;
    }

    private boolean loadMorePending;

    @Override
    public void onLoadMore() {
        if (loadingMore || !loadMoreEnabled) {
            return;
        }
        requestLoadMore();
    }

    /**
     * Only marks a load as running.
     */
    public void requestLoadMore() {
        loadingMore = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The tick runs only while the window is visible; stop drops any pending tick.
        if (visibility == View.VISIBLE) {
            timeHandler.start();
        } else {
            timeHandler.stop();
        }
    }

    @Override
    public void onRefresh() {
        loadMorePending = false;
        presenter.reload();
    }

    public void finishRefreshFailure() {

        ptrFrameLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        loadingMore = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.release();
        }
    }

    private boolean isEmptyState() {
        return false;
    }

    private void onEmptyAction() {
    }

    @Override
    public void onItemClick(View container, int position) {

    }

    @Override
    public void registryObserver(@NonNull Lifecycle lifecycle) {
        super.registryObserver(lifecycle);
        // Every presenter call in this view needs this instance.
        presenter = new LinkMicListPresenter(lifecycle, this);
    }

    public void loadRoomLinkMics(RTCRoomInfo roomInfo) {

        presenter.loadLinkMicList(roomInfo);
        // The adapter also keeps the room.
        adapter.setRoomInfo(roomInfo);
    }

    /**
     * Replaces the current link-mic user's row data with the latest user object and room, and
     * redraws only that row with a payload; a user not in the list is ignored. A room state of 4
     * also starts a full reload.
     */
    public void updateLinkMicState(RTCRoomInfo roomInfo) {
        LinkMicUser linkMicUser = roomInfo.curLinkMicUser;
        if (linkMicUser != null) {
            int i = indexOfCustNo(linkMicUser.getCustNo());
            if (i < 0) {

                return;
            }
            LinkMicInfo linkMicInfo = adapter.getItem(i);
            linkMicInfo.setLinkMicUser(linkMicUser);
            linkMicInfo.setRtcRoomInfo(roomInfo);
            adapter.notifyItemChanged(i, linkMicInfo);
        }
        if (roomInfo.getState() == 4) {
            onRefresh();
        }
    }

    /**
     * Adds a row for an unknown user or removes a known one; an add for a present user or a remove
     * for an absent one changes nothing. Example: rows [A, B], remove B leaves 1 row; removing A
     * after that leaves 0 and hides the footer.
     */
    public void linkMicUserChange(boolean add, LinkMicUser linkMicUser) {
        int i = indexOfCustNo(linkMicUser.getCustNo());
        int size;
        if (add) {
            if (i >= 0) {
                return;
            }
            adapter.add(presenter.createLinkMicInfo(linkMicUser));
            size = adapter.getDataCount();
        } else {
            if (i < 0) {
                return;
            }
            adapter.remove(i);
            size = adapter.getDataCount();
        }
        showContent();
        if (size == 0) {
            adapter.hideFooter();
            showEmpty(isEmptyState());
        }
        if (clickListener != null) {
            clickListener.onChangedCount(adapter.getDataCount());
        }
    }

    public void setOnItemClickListener(LinkMicListAdapter.OnLinkMicClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        // The adapter gets the same listener, and the count updates go to it as well.
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Holds the view through a WeakReference so that queued ticks do not keep it alive. Each tick
     * redraws the adapter and posts the next one.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<LinkMicListView> viewRef;

        public TimeHandler(LinkMicListView timeView) {
            viewRef = new WeakReference<>(timeView);
        }

        public void release() {
            stop();
            // After release, a tick that is still delivered finds no view and stops.
            viewRef.clear();
        }

        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinkMicListView timeView = viewRef.get();
            // With the view gone nothing is posted again, so the chain ends.
            if (timeView == null) {
                return;
            }
            timeView.refreshAdapter();
            // Posting the next tick from inside this one makes the redraw repeat every 1000 ms
            // until stop removes it.
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
