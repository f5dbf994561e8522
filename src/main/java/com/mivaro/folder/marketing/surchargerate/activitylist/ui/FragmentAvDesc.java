/*
 * Shows one status tab's surcharge-rate activities in a pull-to-refresh, load-more list, fetching
 * pages of 20 through SurchargeActivityController for the menu item passed in the fragment
 * arguments. Every load path (first show, pull, load-more, retry, stop or delete success and the
 * two events) sets pageIndex and then calls requestActivityList. The single listCallback either
 * replaces the adapter's rows on page 1 or appends to them. The root view is built once and
 * reused, so onCreateView must run initView before initData. The stop and delete callbacks are
 * handed to ActivityAdapter, and on success they reload from page 1.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.adapter.ActivityAdapter;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityInfo;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityListBean;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.SrDelOrStopAVEvent;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListP;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListPIMPL;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SurchargeActivityController;
import com.mivaro.folder.marketing.surchargerate.base.SrBaseResultBean;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class FragmentAvDesc extends SuningPropertyFragment {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private ActivityAdapter adapter;
    private SRActivityListP presenter;
    /**
     * 1-based page number sent with each request; listCallback reads it to choose between
     * replacing and appending, so it must be set before requestActivityList is called.
     */
    private int pageIndex = 1;
    // True from a load-more request until its response, so a pull cannot reset pageIndex meanwhile.
    private boolean loadingMore;
    /**
     * Covers the list with loading, failure and empty states; a tap on the failure or empty state
     * re-requests with the current pageIndex.
     */
    OpenplatFormLoadingView loadingView;
    /**
     * Status tab this fragment lists, read from the "itemMenu" argument; its type and id go into
     * every request.
     */
    private ItemMenu itemMenu;
    private View rootView;

    /**
     * Given to the adapter for stop requests: a "Y" returnFlag reloads from page 1 with the
     * loading view, while any other reply or a network error shows a failure toast; the progress
     * dialog is closed in every case.
     */
    AjaxCallBackWrapper stopCallback = new AjaxCallBackWrapper<SrBaseResultBean>(getSuningActivity()){
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("终止活动失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean result) {
            stopProgressDialog();
            if (result.entity != null && "Y".equals(result.entity.returnFlag)) {
                pageIndex = 1;
                requestActivityList(itemMenu.getType(),itemMenu.getId(),true);
            } else {
                showGravityToast("终止活动失败!");
            }
        }
    };

    /**
     * Same flow as stopCallback, for delete requests, with its own failure toast.
     */
    AjaxCallBackWrapper deleteCallback = new AjaxCallBackWrapper<SrBaseResultBean>(getSuningActivity()){
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("删除活动失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean result) {
            stopProgressDialog();
            if (result.entity != null && "Y".equals(result.entity.returnFlag)) {
                pageIndex = 1;
                requestActivityList(itemMenu.getType(),itemMenu.getId(),true);
            } else {
                showGravityToast("删除活动失败!");
            }
        }
    };

    /**
     * Handles every list page; on both success and error it clears loadingMore and stops the pull
     * and load-more indicators, so neither keeps spinning.
     */
    AjaxCallBack listCallback = new AjaxCallBackWrapper<ActivityListBean>(getSuningActivity()){
        @Override
        public void handleErrorType(int errorType) {
            loadingMore = false;
            loadingView.showFail();
            finallyComplete();
        }

        @Override
        public void handleResult(ActivityListBean suningResult) {
            loadingMore = false;
            finallyComplete();
            // A missing or empty page switches to the empty state and skips the paging update
            // below.
            if (suningResult == null || suningResult.activityList == null ||suningResult.activityList.size() <= 0) {
                loadingView.showNoMore();
                return;
            }

            loadingView.hide();
            List<ActivityInfo> activities = suningResult.activityList ;
            // The total count is passed to the adapter as a string on every page.
            adapter.setKeyword("" + suningResult.totalCount);
            // Page 1 replaces the rows; later pages are appended to the adapter's own list in
            // place and the whole list is redrawn.
            if (pageIndex == 1) {
                adapter.setActivities(activities);
            } else {
                List<ActivityInfo> elist = adapter.getActivityList();
                elist.addAll(activities);
                adapter.notifyDataSetChanged();
            }
            recyclerView.setCanLoadMore(true);
            // An unparsable totalCount leaves 0 here, which works out to one page, so load-more is
            // turned off.
            int totalNum = 0;
            try {
                totalNum = Integer.parseInt(suningResult.totalCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Pages hold 20 rows: totalCount 45 gives (44/20)+1 = 3 pages, so load-more stays on
            // after pages 1 and 2 and stops after page 3. totalCount 0 gives (-1/20)+1 = 1,
            // because Java integer division truncates toward zero.
            if (pageIndex < ((totalNum - 1) / 20) + 1) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    };
    /**
     * Stops both the load-more footer and the pull header, whichever of them started the request.
     */
    private void finallyComplete() {
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    @Override
    protected void initData() {
        // Runs on every onCreateView, after initView has bound loadingView. SRAVListActivity puts
        // the item under "itemMenu"; when it is absent, no first request is made.
        itemMenu = (ItemMenu) getArguments().getSerializable("itemMenu");
        if (itemMenu != null) {
            requestActivityList(itemMenu.getType(),itemMenu.getId(),true);
        }
    }

    /**
     * Called once per inflated root view. It binds the views, creates the presenter and adapter,
     * and wires the retry, pull and load-more handlers.
     */
    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.list_loading);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestActivityList(itemMenu.getType(),itemMenu.getId(),true);
            }

            @Override
            public void onNoMoreLister() {
                requestActivityList(itemMenu.getType(),itemMenu.getId(),true);
            }
        });
        // The presenter is only passed on to the adapter; this fragment sends its own list
        // requests through SurchargeActivityController.
        presenter = new SRActivityListPIMPL(getSuningActivity());
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_surcharge_activity_list);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_surcharge_activity_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Besides the loadingMore check, a pull is allowed only when PtrDefaultHandler
                // finds the content scrolled to its top.
                return !loadingMore && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull restarts at page 1 without the full loading view, because the pull header
                // already shows progress; the response replaces the rows.
                pageIndex = 1;
                requestActivityList(itemMenu.getType(),itemMenu.getId(),false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request, so the callback sees pageIndex above 1
                // and appends.
                pageIndex++;
                loadingMore = true;
                requestActivityList(itemMenu.getType(),itemMenu.getId(),false);
            }
        });


        // The cast below requires the host to extend SRBaseActivity, as SRAVListActivity does.
        // Stop and delete results come back through this fragment's callbacks and reload its list.
        this.adapter = new ActivityAdapter();
        adapter.setPresenter(presenter);
        adapter.setBaseActivity((SRBaseActivity) getSuningActivity());
        adapter.setEndCallBack(stopCallback);
        adapter.setDeleteCallBack(deleteCallback);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept. When the view is recreated, the old rows are
        // cleared and paging restarts, so the request from initData starts fresh.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sr_fragment_av_des_list_layout, container, false);
            initView();
        } else {
            adapter.getActivityList().clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
        }

        initData();
        // A kept view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    /**
     * When an SrDelOrStopAVEvent is delivered, the list reloads from page 1 with the loading view.
     */
    public void onSuningEvent(SrDelOrStopAVEvent srDelActEvent) {
        pageIndex = 1;
        requestActivityList(itemMenu.getType(), itemMenu.getId(),true);
    }

    /**
     * Shared request path: type and id come from itemMenu, the page from pageIndex, and the size
     * is fixed at "20", matching the 20 in the paging check. The full loading view appears only on
     * request, so pull and load-more keep their own indicators.
     */
    void requestActivityList(String type, String id, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.showLoading();
        }
        SurchargeActivityController.getInstance()
                .queryActivityList(listCallback, type, id, pageIndex + "", "20");
    }

    /**
     * @param refreshTotalEvent 收到，刷新列表事件
     */
    public void onSuningEvent(RefreshTotalEvent refreshTotalEvent) {

        // Same reload from page 1 as for the stop and delete event.
        pageIndex = 1;
        requestActivityList(itemMenu.getType(), itemMenu.getId(),true);
    }
}
