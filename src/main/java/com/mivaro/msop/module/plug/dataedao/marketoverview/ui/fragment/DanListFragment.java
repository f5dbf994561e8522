/*
 * Shows the single-item list for the market overview inside a MarketOverviewTableActivity. The
 * host activity supplies the stored category result, a stored network error and the current query
 * conditions. The first onResume that finds a stored outcome handles it once. A usable result
 * triggers an immediate load plus a queued pull-to-refresh. Later resumes refresh only when the
 * activity's query differs from the one last sent. Each load passes through checkAuth, saves
 * queryEntity, and requests "type_dan_list" rows. The callback refills dataList and sets the
 * loading, retry, no-data and permission views.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.marketoverview.adapter.DanListAdapter;
import com.mivaro.msop.module.plug.dataedao.marketoverview.controller.MarketOverviewController;
import com.mivaro.msop.module.plug.dataedao.marketoverview.model.marketoverview.DataList;
import com.mivaro.msop.module.plug.dataedao.marketoverview.model.marketoverview.MarketOverviewModel;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.ConditionQueryEntity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:类描述：经营整体情况-今日单品列表
 * 包名：com.mivaro.msop.module.plug.dataedao.marketoverview.ui.fragment
 */
public class DanListFragment extends BaseFragment {
    /**
     * Layout root inflated in onCreateView. Every view lookup in initView and initRecyclerView
     * goes through it.
     */
    private View rootView;
    public View refreshButton;
    public View loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private DanListAdapter adapter;
    private TextView titleView;
    /**
     * Query snapshot taken by loadData just before each request, and null until the first load
     * passes checkAuth. onResume compares it with the activity's query to detect changed
     * conditions.
     */
    public ConditionQueryEntity queryEntity;
    private MarketOverviewTableActivity activity;
    /**
     * Passed to the adapter in initRecyclerView. This code only clears and refills it in place,
     * and calls notifyAdapterChanged after each change.
     */
    private List<DataList> dataList = new ArrayList<>();
    //提示(列表没数据，没有类目权限)
    private View notDataView, allNoPermissionView, noPermissionView;
    /**
     * Raised by the runnable queued in scrollToTopAndRefresh and lowered when requestDanList
     * starts. While it is raised, clearCachedList empties the rows, so only programmatic refreshes
     * blank the list up front.
     */
    private boolean refreshPending;
    /**
     * Marks that the activity's category result or error has been handled. It stops onResume from
     * handling the stored outcome again.
     */
    private boolean resultReceived;

    /**
     * Registered on the retry button and the no-permission view, but it reacts only to the
     * refreshBtn id. It shows the loading view, hides the rest and calls the activity's
     * loadInitialData.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
                allNoPermissionView.setVisibility(View.GONE);
                noPermissionView.setVisibility(View.GONE);
                activity.loadInitialData();
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_marketoverview_dalist);
    }

    @Override
    protected void initData() {
        getArguments();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);

        notDataView = rootView.findViewById(R.id.not_data);
        allNoPermissionView = rootView.findViewById(R.id.all_not_permission);
        noPermissionView = rootView.findViewById(R.id.not_permission);
        refreshButton.setOnClickListener(retryListener);
        noPermissionView.setOnClickListener(retryListener);
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.market_overview_today_dan_list_txt));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MarketOverviewTableActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before initData because initRecyclerView relies on rootView and the state
        // views being ready.
        rootView = inflater.inflate(R.layout.fragment_market_overview, container, false);
        initView();
        initData();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A stored result is handled before a stored error. Because handling the result sets
        // resultReceived, an error present at the same time is not shown.
        BrandCategoryResult result = activity.brandCategoryResult;
        if (result != null && !resultReceived) {
            handleCategoryResult(result);
        }
        VolleyNetError netError = activity.netError;
        if (netError != null && !resultReceived) {
            showRequestError(netError);
        }
        // Example: after a load for one channel, the user switches channel in the activity. On
        // return, isSameCondition is false, so the list scrolls to the top and refreshes.
        if (resultReceived && queryEntity != null && !activity.isSameCondition(queryEntity, activity.getQueryEntity())) {
            scrollToTopAndRefresh();
        }
    }

    public void showRequestError(VolleyNetError netError) {
        resultReceived = true;
        // errorType 3 is handled only by logoutActivity. Every other error shows the retry button
        // and a network toast.
        if (netError.errorType == 3) {
            logoutActivity();
            return;
        }
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        notDataView.setVisibility(View.GONE);
        allNoPermissionView.setVisibility(View.GONE);
        noPermissionView.setVisibility(View.GONE);
        showGravityToast(R.string.network_warn);
    }

    public void handleCategoryResult(BrandCategoryResult result) {
        try {
            resultReceived = true;
            String resultCode = result.getResultCode();
            String resultMsg = result.getResultMsg();
            // Success means a result code of exactly "1". Any other code, or null, shows the retry
            // button with the result's message.
            if (!"1".equals(resultCode)) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                notDataView.setVisibility(View.GONE);
                allNoPermissionView.setVisibility(View.GONE);
                noPermissionView.setVisibility(View.GONE);
                showGravityToast(resultMsg);
                return;
            }

            List<BrandCategoryEntity> list = result.getAuthList();
            // An empty or null auth list shows the all-no-permission view with no retry button,
            // and no request is made.
            if (list == null || list.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
                allNoPermissionView.setVisibility(View.VISIBLE);
                noPermissionView.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
            allNoPermissionView.setVisibility(View.GONE);
            noPermissionView.setVisibility(View.GONE);
            // This path does not return, so the refresh and load below still run after the toast.
            showGravityToast(R.string.network_warn);
        }
        // Reached on success or after the catch. loadData(true) runs immediately, then the queued
        // autoRefresh calls onRefreshBegin for a second load with refreshPending set.
        scrollToTopAndRefresh();
        loadData(true);
    }

    private void requestDanList(String logic, String channel, String date, String bizSource, String beginTime, String endTime, boolean showRetry) {
        // Clears rows only for a pending programmatic refresh. The flag is lowered afterwards, so
        // user pulls keep rows until data arrives.
        clearCachedList();
        refreshPending=false;
        MarketOverviewController.getInstance().requestMarketOverview("type_dan_list", logic, channel, date, bizSource, beginTime, endTime, new AjaxCallBack<MarketOverviewModel>() {

            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                refreshLayout.refreshComplete();
                if (netError.errorType == 3) {
                    logoutActivity();
                    return;
                }
                // With showRetry false, as on a pull-to-refresh, the loading and retry views keep
                // their state and the current rows remain.
                if (showRetry) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
                notDataView.setVisibility(View.GONE);
                allNoPermissionView.setVisibility(View.GONE);
                noPermissionView.setVisibility(View.GONE);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(MarketOverviewModel response) {
                super.onSuccess(response);
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                notDataView.setVisibility(View.GONE);
                allNoPermissionView.setVisibility(View.GONE);
                noPermissionView.setVisibility(View.GONE);
                refreshLayout.refreshComplete();
                try {
                    String resultCode = response.getResultCode();
                    String resultMsg = response.getResultMsg();
                    // A code other than "1" leaves the current rows in place and only shows the
                    // response message.
                    if (!"1".equals(resultCode)) {
                        showGravityToast(resultMsg);
                        return;
                    }
                    // Example: 8 cached rows and 12 returned rows leave 12. An empty or null
                    // returned list leaves 0 rows and shows the no-data view.
                    if (dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                        notifyAdapterChanged();
                    }
                    List<DataList> resultList = response.getDataList();
                    if (resultList != null) {
                        dataList.addAll(resultList);
                    }
                    if (dataList == null || dataList.isEmpty()) {
                        notDataView.setVisibility(View.VISIBLE);
                    } else {
                        notDataView.setVisibility(View.GONE);
                    }
                    notifyAdapterChanged();
                } catch (Exception e) {
                    // Mirrors onFailure: the retry button appears only for loads started with
                    // showRetry.
                    if (showRetry) {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                    notDataView.setVisibility(View.GONE);
                    allNoPermissionView.setVisibility(View.GONE);
                    noPermissionView.setVisibility(View.GONE);
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void scrollToTopAndRefresh() {
        // Scroll to the first row first. The flag and autoRefresh are posted to run on a later
        // turn of the UI message queue.
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshPending = true;
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loads triggered by a pull, whether manual or from autoRefresh, never show the
                // retry button on failure.
                loadData(false);
            }
        });
        adapter = new DanListAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    private void clearCachedList() {
        // The check for rows avoids a needless adapter notification when the list is already
        // empty.
        if (refreshPending && dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            notifyAdapterChanged();
        }
    }

    /**
     * showRetry decides whether a failure replaces the spinner with the retry button (true) or
     * keeps the current rows with just a toast (false).
     */
    private void loadData(boolean showRetry) {
        if (!checkAuth()) {
            return;
        }
        queryEntity = activity.getQueryEntity();
        // If the indicator equals the flow indicator string, the visitor title is used. Any other
        // non-empty name sets the default title, and an empty name keeps the current title.
        if (!TextUtils.isEmpty(queryEntity.getIndicatorName())) {
            String indicator = queryEntity.getIndicatorName();
            if (indicator.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
                titleView.setText(getString(R.string.market_overview_today_dan_visitor_list_txt));
            } else {
                titleView.setText(getString(R.string.market_overview_today_dan_list_txt));
            }
        }
        // The request takes each condition field from the snapshot just stored, so onResume
        // compares against exactly what was sent.
        requestDanList(queryEntity.getLogic(), queryEntity.getChannel(), queryEntity.getDate(),
                queryEntity.getBizSource(), queryEntity.getBeginTime(), queryEntity.getEndTime(), showRetry);

    }

    /**
     * 校验类目权限
     */
    private boolean checkAuth() {
        // The activity's category permission list gates every load. When it is null or empty, the
        // no-permission view is shown and the pull-to-refresh is completed, since no callback will
        // do it. Rows are cleared if a programmatic refresh is pending.
        List<AuthEntity> list = activity.getBrandCategory().getCateAuthList();
        if (list == null || list.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            notDataView.setVisibility(View.GONE);
            allNoPermissionView.setVisibility(View.GONE);
            noPermissionView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            clearCachedList();
            return false;
        }
        return true;
    }
}
