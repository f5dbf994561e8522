/*
 * Shows the detail of one core indicator named by the "targetCode" and "targetName" intent extras.
 * initView finds the views and wires pull-to-refresh; initData, which relies on those views,
 * builds the adapter over a shared list and starts an automatic refresh whose onRefreshBegin calls
 * requestKpiDetail. The callback refills that list from the controller's buildKpiDetailItems and,
 * on the first success that brings all three date lists, sets up the filter bar. Later filter
 * choices replace queryEntity and request again.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.detail.CorrectLiveKpiDetailAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.CorrectLiveKpiDetailResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.MultiCorrectLiveKpiDetailTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 直播订正-核心指标详情页面
 */
public class EasyDataCShopKpiDetailActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private EdaoFilterView filterView;
    private RecyclerView recyclerView;

    private CorrectLiveKpiDetailAdapter kpiDetailAdapter;

    /**
     * Replaced wholesale by the filter callback, so each request reads whichever entity was set
     * last; its first-query flag also decides filter-bar visibility after failures.
     */
    private EdaoConditionQueryEntity queryEntity;
    private String targetCode;
    private String targetName;
    /**
     * The single list given to the adapter; success handling clears and refills this instance
     * instead of assigning a new one.
     */
    private List<MultiCorrectLiveKpiDetailTypeListItem> listItems;

    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_kpi_detail;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }

    @Override
    protected void initData() {
        // getStringExtra yields null when the launching intent omits an extra; targetCode would
        // then go to the request as null.
        targetCode = getIntent().getStringExtra("targetCode");
        targetName = getIntent().getStringExtra("targetName");
        // Fixed starting query; the callbacks compare its first-query flag with "1" to know the
        // filter bar is not set up yet.
        queryEntity = new EdaoConditionQueryEntity("ALL", "RT", "", "1");

        listItems = new ArrayList<>();
        kpiDetailAdapter = new CorrectLiveKpiDetailAdapter(listItems);
        kpiDetailAdapter.setPeriodAndName("RT", targetName);
        recyclerView.setAdapter(kpiDetailAdapter);

        // Both retry paths do the same thing: show the spinner and repeat the request with the
        // current query.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestKpiDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestKpiDetail();
            }
        });
        // The first load goes through the pull-to-refresh header rather than a direct call, so the
        // header animates while the request runs.
        autoRefresh();
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        titleView.setText("指标详情");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.edao_loading_view);
        filterView = (EdaoFilterView) findViewById(R.id.edao_layout_filter);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_live_kpi_detail);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);

        recyclerView = (RecyclerView) findViewById(R.id.rv_live_kpi_detail);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 用于实现下拉刷新
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        // A pull is allowed only when the library's default check finds the content scrolled to
        // its top; starting a refresh sends the request.
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            requestKpiDetail();
        }
    };

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // Posting moves the call to a later turn of the main thread's queue instead of running it
        // inside initData, when the layout may not be measured yet.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 请求网络
     */
    private void requestKpiDetail() {
        EdaoLiveController.getInstance(this).requestKpiDetail(queryEntity.getDateType(), queryEntity.getTerminal(),
                queryEntity.getDateValue(), targetCode, queryEntity.getFirstQuery(), kpiDetailCallBack);
    }

    private AjaxCallBack<CorrectLiveKpiDetailResult> kpiDetailCallBack = new AjaxCallBack<CorrectLiveKpiDetailResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // refreshComplete comes first on both paths so the header stops spinning whether or
            // not data arrived.
            refreshLayout.refreshComplete();
            // Before the first setup the filter bar has no options and is hidden; after setup it
            // stays visible so another period can be chosen.
            if ("1".equals(queryEntity.getFirstQuery())) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
            loadingView.showFail();
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(CorrectLiveKpiDetailResult result) {
            super.onSuccess(result);
            refreshLayout.refreshComplete();
            // Only a non-null result with returnFlag "Y" counts as success; anything else gets the
            // same failure display as a network error, without the error-type check.
            if (result != null && "Y".equals(result.getReturnFlag())) {
                filterView.setVisibility(View.VISIBLE);
                loadingView.hide();

                listItems.clear();
                List<MultiCorrectLiveKpiDetailTypeListItem> temps = EdaoLiveController.getInstance(EasyDataCShopKpiDetailActivity.this).buildKpiDetailItems(result);
                listItems.addAll(temps);
                // 首次加载成功后初始化筛选栏
                if ("1".equals(queryEntity.getFirstQuery())
                        && !EmptyUtil.isEmptyList(result.getDateList()) && !EmptyUtil.isEmptyList(result.getMonthList()) && !EmptyUtil.isEmptyList(result.getWeekList())) {
                    // The flag flips before the filter is built, so later successes skip this
                    // block. If any list is empty the flag stays "1": an empty weekList on the
                    // first load means setup happens on the first refresh that returns all three.
                    queryEntity.setFirstQuery("0");
                    List<AuthEntity> terminalTypes = EdaoLiveController.getInstance(EasyDataCShopKpiDetailActivity.this).loadTerminalTypes(EasyDataCShopKpiDetailActivity.this);
                    // Seeded from the response's RT, last7D and last30D values, its date, week and
                    // month lists and the loaded terminal types.
                    filterView.applyFilterDataDefault(0, result.getRT(), result.getLast7D(), result.getLast30D(),
                            result.getDateList(), result.getWeekList(), result.getMonthList(), terminalTypes, new EdaoFilterView.FliterCallBack() {
                                @Override
                                public void callBackParam(EdaoConditionQueryEntity queryEntity) {
                                    // The filter's entity replaces the current query outright, so
                                    // its date type, terminal, date value and flag drive every
                                    // later request.
                                    EasyDataCShopKpiDetailActivity.this.queryEntity = queryEntity;
                                    kpiDetailAdapter.setPeriodAndName(EasyDataCShopKpiDetailActivity.this.queryEntity.getDateType(), targetName);
                                    // If the loading view is on screen, for example after a
                                    // failure, the request is sent directly under its spinner;
                                    // otherwise a pull-to-refresh starts and its onRefreshBegin
                                    // sends the request.
                                    if (loadingView.isShown()) {
                                        loadingView.showLoading();
                                        requestKpiDetail();
                                    } else {
                                        autoRefresh();
                                    }
                                }
                            });
                }

                kpiDetailAdapter.notifyDataSetChanged();
            } else {
                if ("1".equals(queryEntity.getFirstQuery())) {
                    filterView.setVisibility(View.GONE);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                }
                loadingView.showFail();
            }
        }
    };

}
