/*
 * Shows every KPI for the current live query as a three-column grid, loaded through
 * EdaoLiveController.requestFlowDetail with the fields of queryEntity. Each load goes through
 * loadKpiList and lands in kpiCallback: the automatic refresh at start, a pull-to-refresh, a retry
 * from the loading view, a tap on the empty text, or a filter change. On success the callback
 * refills the dataList shared with the adapter and sets the comparison label from the date type.
 * On the first successful load with all three date lists present, it also fills the filter view. A
 * choice made in the filter replaces queryEntity and loads again. initData reads views assigned in
 * initView, so initView has to run first.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.kpilist.CorrectLiveAllKpiListAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.kpilist.CorrectLiveKpiListResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.space.SpacesItemDecoration;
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

public class EasyDataCShopKpiListActivity extends BaseActivity {

    private TextView titleText;
    private ImageView backView;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private EdaoFilterView filterView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private List<CorrectKpiEntity> dataList;
    private CorrectLiveAllKpiListAdapter adapter;
    private EdaoConditionQueryEntity queryEntity;
    private TextView compareDateView;

    /**
     * Allows a refresh only when the content can be pulled down, and each refresh that starts
     * sends a new request through loadKpiList.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadKpiList();
        }
    };

    /**
     * Both paths call refreshComplete first, so the pull header stops even when the load fails.
     */
    private AjaxCallBack<CorrectLiveKpiListResult> kpiCallback = new AjaxCallBack<CorrectLiveKpiListResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            // While the first-query flag is still "1" the filter has never been filled, so it
            // stays hidden; once filled it stays visible and the user can change the query after a
            // failure.
            if ("1".equals(queryEntity.getFirstQuery())) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
            loadingView.showFail();
            // Error type 3 also ends in logoutLegacy, after the fail state is shown.
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(CorrectLiveKpiListResult result) {
            super.onSuccess(result);

            refreshLayout.refreshComplete();
            // A null result, or any return flag other than "Y", is handled exactly like a network
            // failure.
            if (result == null || !"Y".equals(result.getReturnFlag())) {
                if ("1".equals(queryEntity.getFirstQuery())) {
                    filterView.setVisibility(View.GONE);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                }
                loadingView.showFail();
            } else {
                loadingView.hide();
                filterView.setVisibility(View.VISIBLE);

                // "RT" hides the comparison label. "L7D", "L30D", "D", "W" and "M" each format
                // live_all_kpi_compare with their own period label. Any other date type leaves
                // whatever text the label had before.
                if (queryEntity.getDateType().equals("RT")) {
                    compareDateView.setVisibility(View.GONE);
                } else {
                    compareDateView.setVisibility(View.VISIBLE);
                    if (queryEntity.getDateType().equals("L7D")) {
                        compareDateView.setText(String.format(getResources().getString(R.string.live_all_kpi_compare), "上7天"));
                    } else if (queryEntity.getDateType().equals("L30D")) {
                        compareDateView.setText(String.format(getResources().getString(R.string.live_all_kpi_compare), "上30天"));
                    } else if (queryEntity.getDateType().equals("D")) {
                        compareDateView.setText(String.format(getResources().getString(R.string.live_all_kpi_compare), "前日"));
                    } else if (queryEntity.getDateType().equals("W")) {
                        compareDateView.setText(String.format(getResources().getString(R.string.live_all_kpi_compare), "上周"));
                    } else if (queryEntity.getDateType().equals("M")) {
                        compareDateView.setText(String.format(getResources().getString(R.string.live_all_kpi_compare), "上月"));
                    }
                }

                // With an empty result, dataList keeps its earlier items and only the visibility
                // changes to the empty text.
                if (EmptyUtil.isEmpty(result.getDataList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // The list object given to the adapter in initData is refilled in place rather
                    // than replaced.
                    dataList.clear();
                    dataList.addAll(result.getDataList());

                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                // The filter is filled only once, on the first successful load
                if ("1".equals(queryEntity.getFirstQuery()) && (!EmptyUtil.isEmpty(result.getDateList()) && !EmptyUtil.isEmpty(result.getMonthList()) && !EmptyUtil.isEmpty(result.getWeekList()))) {
                    // Setting the flag to "0" here keeps the filter from being filled again. If
                    // any of the three lists was empty, the flag stays "1", the filter stays
                    // unfilled, and the next successful load tries again.
                    queryEntity.setFirstQuery("0");
                    List<AuthEntity> list = EdaoLiveController.getInstance(EasyDataCShopKpiListActivity.this).loadTerminalTypes(EasyDataCShopKpiListActivity.this);
                    // The chosen entity replaces queryEntity. If the empty text is showing, the
                    // callback shows the loading view and loads directly. Otherwise it starts a
                    // visible pull refresh.
                    filterView.applyFilterDataDefault(0, result.getRT(), result.getLast7D(), result.getLast30D(), result.getDateList(), result.getWeekList(), result.getMonthList(), list, new EdaoFilterView.FliterCallBack() {
                        @Override
                        public void callBackParam(EdaoConditionQueryEntity entity) {
                            queryEntity = entity;
                            if (emptyView.isShown()) {
                                loadingView.showLoading();
                                loadKpiList();
                            } else {
                                autoRefresh();
                            }
                        }
                    });
                }

                // The adapter gets the date type after each success, so the items follow the
                // period that was just loaded.
                adapter.setDateType(queryEntity.getDateType());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The call is posted to the layout's queue so it runs after the view is attached.
     * autoRefresh(true) shows the header and reaches onRefreshBegin, which calls loadKpiList.
     */
    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * The first-query flag is sent with every request, so the request made before the filter is
     * filled still carries "1".
     */
    private void loadKpiList() {
        EdaoLiveController.getInstance(this).requestFlowDetail(queryEntity.getDateType(), queryEntity.getTerminal(), queryEntity.getDateValue(), queryEntity.getFirstQuery(),
                kpiCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_kpi_list;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }

    @Override
    protected void initData() {
        // The starting query is built from fixed values, and its first-query flag must read "1"
        // for the filter block in kpiCallback to run.
        queryEntity = new EdaoConditionQueryEntity("ALL", "RT", "", "1");
        dataList = new ArrayList<>();
        adapter = new CorrectLiveAllKpiListAdapter(dataList);
        adapter.setDateType(queryEntity.getDateType());
        recyclerView.setAdapter(adapter);

        // Both the error action and the no-more action show the spinner and request the same query
        // again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadKpiList();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadKpiList();
            }
        });

        // Tapping the empty text retries the current query.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                loadKpiList();
            }
        });

        // Starts the first load through the pull header, not the loading view.
        autoRefresh();
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        titleText.setText("全部指标");
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        loadingView = findViewById(R.id.edao_loading_view);
        filterView = findViewById(R.id.edao_layout_filter);
        emptyView = findViewById(R.id.txt_live_kpi_list_empty);
        compareDateView = findViewById(R.id.tv_compare_date);

        refreshLayout = findViewById(R.id.ptr_live_kpi_all);
        // The header view and the UI handler both come from RefreshHead.bindHeader, so the header
        // follows the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);

        recyclerView = findViewById(R.id.rv_live_kpi_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        SpacesItemDecoration decoration = new SpacesItemDecoration(1, 1, ContextCompat.getColor(this, R.color.app_color_eeeeee));
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
