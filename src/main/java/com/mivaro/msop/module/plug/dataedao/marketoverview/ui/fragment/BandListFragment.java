/*
 * Shows the brand list for the market overview inside a MarketOverviewTableActivity. The host is
 * cast on attach, and the fragment reads the category result, any network error and the current
 * query from it. onResume hands the activity's stored outcome to the fragment once, guarded by
 * resultReceived. A usable category result scrolls the list to the top, loads it, and queues a
 * pull-to-refresh that loads it again. Each load checks the category permission list, saves the
 * activity's query into queryEntity and requests "type_brand_list" rows into dataList. Each branch
 * below sets the visibility of the loading, retry, no-data and two no-permission views itself.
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

import com.mivaro.msop.module.plug.dataedao.marketoverview.adapter.BrandListAdapter;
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
 * @description:类描述：经营整体情况-今日品牌列表
 * 包名：com.mivaro.msop.module.plug.dataedao.marketoverview.ui.fragment
 */
public class BandListFragment extends BaseFragment {
    /**
     * Inflated layout root. initView and initRecyclerView look up every child view from it, so it
     * must be set before either runs.
     */
    private View rootView;
    private View refreshButton;
    private View loadingView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private BrandListAdapter adapter;
    private TextView titleView;
    /**
     * Query last sent by loadBrandList. onResume compares it with the activity's current query to
     * decide whether the list is stale. It stays null until a load first passes checkAuth.
     */
    public ConditionQueryEntity queryEntity;
    private MarketOverviewTableActivity activity;
    /**
     * Rows behind the adapter. They are handed over once in initRecyclerView, and after that the
     * list is only cleared and refilled in place, each change followed by notifyAdapterChanged.
     */
    private final List<DataList> dataList = new ArrayList<>();
    //提示(列表没数据，没有类目权限)
    private View notDataView, allNoPermissionView, noPermissionView;
    /**
     * Set by the posted runnable in scrollToTopAndRefresh just before autoRefresh, read by
     * clearCachedList, and reset when requestBrandList starts. A programmatic refresh therefore
     * empties the rows at once, while a user's pull keeps the old rows until the response arrives.
     */
    private boolean refreshPending;
    /**
     * Becomes true once a category result or error has been handled. After that, onResume no
     * longer replays the activity's stored outcome and only checks whether the query changed.
     */
    private boolean resultReceived;

    /**
     * Attached to both the retry button and the no-permission view, but it acts only when the
     * clicked view's id is refreshBtn. It then shows the loading view, hides the others and asks
     * the activity to load from the start.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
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
        return getString(R.string.page_marketoverview_band);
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
        titleView.setText(getString(R.string.market_overview_today_band_list_txt));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MarketOverviewTableActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData because initRecyclerView relies on rootView and the
        // state views being ready.
        rootView = inflater.inflate(R.layout.fragment_market_overview, container, false);
        initView();
        initData();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked in order. A stored category result is handled first and sets resultReceived, so
        // a stored error is shown only when no result exists. Example: with both present, the list
        // loads and the retry view is not shown.
        BrandCategoryResult result = activity.brandCategoryResult;
        if (result != null && !resultReceived) {
            handleCategoryResult(result);
        }
        VolleyNetError netError = activity.netError;
        if (netError != null && !resultReceived) {
            showRequestError(netError);
        }
        // Example: the list was loaded for one date and the activity's date later changes.
        // isSameCondition returns false, so the list scrolls up and refreshes. Before any load,
        // queryEntity is null and this step is skipped.
        if (resultReceived && queryEntity != null && !activity.isSameCondition(queryEntity, activity.getQueryEntity())) {
            scrollToTopAndRefresh();
        }
    }

    public void showRequestError(VolleyNetError netError) {
        resultReceived = true;
        // errorType 3 goes to logoutActivity and leaves the views untouched. Any other error shows
        // the retry button with a network toast.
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
            // Only a result code of exactly "1" counts as success. A null or any other code shows
            // the retry button and the message from the result.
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
            // A successful result with no authorized brand categories shows the all-no-permission
            // view, without a retry button, and sends no request.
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
            // Unlike the two branches above, this path does not return. After the toast, the
            // refresh and load below still run.
            showGravityToast(R.string.network_warn);
        }
        // The direct loadBrandList(true) runs first, with retry enabled. The posted autoRefresh
        // then calls onRefreshBegin, which loads again while refreshPending is set.
        scrollToTopAndRefresh();
        loadBrandList(true);
    }

    /**
     * showRetry is true for loads started from a category result, where a failure swaps the
     * spinner for the retry button. It is false for pull-to-refresh, where a failure keeps the
     * rows on screen.
     */
    private void loadBrandList(boolean showRetry) {
        if (!checkAuth()) {
            return;
        }
        queryEntity = activity.getQueryEntity();
        // If the indicator name equals the flow indicator string, the title switches to the
        // visitor list text. Any other name restores the default title, and an empty name leaves
        // the title unchanged.
        if (!TextUtils.isEmpty(queryEntity.getIndicatorName())) {
            String indicator = queryEntity.getIndicatorName();
            if (indicator.equals(getResources().getString(R.string.edao_operation_overview_detail_flow))) {
                titleView.setText(getString(R.string.market_overview_today_band_visitor_list_txt));
            } else {
                titleView.setText(getString(R.string.market_overview_today_band_list_txt));
            }
        }
        requestBrandList(queryEntity.getLogic(), queryEntity.getChannel(), queryEntity.getDate(),
                queryEntity.getBizSource(), queryEntity.getBeginTime(), queryEntity.getEndTime(), showRetry);
    }

    /**
     * 校验类目权限
     */
    private boolean checkAuth() {
        // The activity's category permission list decides this, not the auth list checked in
        // handleCategoryResult. If it is null or empty, the no-permission view is shown and any
        // running pull-to-refresh is ended, because no request will end it. Rows are also cleared
        // if a programmatic refresh is pending.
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

    /**
     * 请求品牌列表
     *
     * @param showRetry 是否显示重试按钮
     */
    private void requestBrandList(String logic, String channel, String date, String bizSource, String beginTime, String endTime, boolean showRetry) {
        // Must run before refreshPending is reset, or a pending programmatic refresh would keep
        // its old rows.
        clearCachedList();
        refreshPending = false;
        MarketOverviewController.getInstance().requestMarketOverview("type_brand_list", logic, channel, date, bizSource, beginTime, endTime, new AjaxCallBack<MarketOverviewModel>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                refreshLayout.refreshComplete();
                if (netError.errorType == 3) {
                    logoutActivity();
                    return;
                }
                // When a pull-to-refresh fails, the loading and retry views are left as they were.
                // The rows already shown stay visible and only the toast appears.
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
                    // A code other than "1" keeps the existing rows and shows the response
                    // message. Every state view was already hidden above.
                    if (!"1".equals(resultCode)) {
                        showGravityToast(resultMsg);
                        return;
                    }
                    // Example: with 20 cached rows and a response of 15, the list ends with 15. A
                    // null list from the response leaves 0 rows and shows the no-data view.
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
        // The scroll comes first so the list is at its top. The post defers setting the flag and
        // calling autoRefresh to a later turn of the UI message queue.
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
                // Every refresh, whether the user pulls or autoRefresh triggers it, reloads with
                // the retry button suppressed.
                loadBrandList(false);
            }
        });

        adapter = new BrandListAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    private void clearCachedList() {
        // Clears only while a programmatic refresh is pending and rows exist, so an ordinary pull
        // never blanks the list before its response arrives.
        if (refreshPending && dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            notifyAdapterChanged();
        }
    }

}
