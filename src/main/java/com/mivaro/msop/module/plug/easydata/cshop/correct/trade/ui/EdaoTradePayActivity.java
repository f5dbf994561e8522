/*
 * Shows category payment data: each load sends the current query to the trade controller, and
 * payCallBack fills a pie chart, its KPI grid, a category popup and a detail list of second-level
 * entries from the first category. A load starts either through pull-to-refresh (refreshPtr or a
 * user pull, both reaching loadPayData via ptrHandler) or through retry on the loading view. The
 * first successful response with date, week and month lists also sets up the filter view, whose
 * callback swaps in a new queryEntity and reloads. secondEntities is one list shared with the
 * detail adapter and is only edited in place.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter.EdaoTradePayDetailAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter.EdaoTradePayPieKpiAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.controller.EdaoTradeController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.EdaoTradePayResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePayFirstEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePaySecondEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoPieView;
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
 * 类目支付
 */
public class EdaoTradePayActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView detailRecyclerView;
    private EdaoTradePayDetailAdapter detailAdapter;
    /**
     * Same instance passed to detailAdapter in initData; it is cleared and refilled, never
     * reassigned, so the adapter always renders the current rows.
     */
    private List<TradePaySecondEntity> secondEntities;
    private EdaoFilterView filterView;

    //饼状图及其指标列表
    private EdaoPieView pieView;
    private RecyclerView pieKpiRecyclerView;

    private TextView filterText;
    //查询条件
    private EdaoConditionQueryEntity queryEntity;

    //筛选弹窗
    private ChooseCateWindow cateWindow;


    @Override
    protected int getContentView() {
        return R.layout.activity_edao_cshop_trade_pay;
    }

    /**
     * Uses detailRecyclerView and loadingView, so the views from initView must already be assigned
     * when this runs.
     */
    @Override
    protected void initData() {
        // Fixed starting query; payCallBack treats a first-query value of "1" as the initial load
        // and flips it to "0" once the filter has been filled.
        queryEntity = new EdaoConditionQueryEntity("ALL", "D", "", "1");
        secondEntities = new ArrayList<>();
        detailAdapter = new EdaoTradePayDetailAdapter(secondEntities);
        detailRecyclerView.setAdapter(detailAdapter);
        // Starts the first load through the refresh header rather than calling loadPayData
        // directly, so the user sees the pull animation.
        refreshPtr();
        // Both the no-more and error states retry the same way, by showing the spinner and
        // repeating the request with the current query.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadPayData();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadPayData();
            }
        });
    }

    /**
     * Posting defers autoRefresh until the layout's message queue runs; autoRefresh then calls
     * ptrHandler.onRefreshBegin, which calls loadPayData.
     */
    private void refreshPtr(){
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        titleView.setText("类目支付");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EdaoTradePayActivity.this.defaultFinish();
            }
        });

        loadingView = findViewById(R.id.edao_loading_view);
        filterView = findViewById(R.id.edao_layout_filter);
        refreshLayout = findViewById(R.id.ptr_edao_trade_pay);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);
        detailRecyclerView = findViewById(R.id.rv_edao_trade_pay);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        pieView = findViewById(R.id.pie_view);
        filterText = findViewById(R.id.tv_trade_pay_filter);
        pieKpiRecyclerView = findViewById(R.id.rv_edao_trade_pie);
        // Pie KPI entries are laid out three per row.
        pieKpiRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

        // Toggles the category popup; cateWindow is assigned further down but is only read when a
        // click happens, after initView has finished.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cateWindow.isShowing()){
                    cateWindow.dismiss();
                } else {
                    cateWindow.showAsDropDown(EdaoTradePayActivity.this.filterText);
                }
            }
        });

        // Picking a category dismisses the popup, shows its name on the filter label and replaces
        // the detail rows in place with that category's second-level list.
        cateWindow = new ChooseCateWindow(this, new CateFilterAdapter.OnItemClickLister() {
            @Override
            public void onClickLister(String targetNm, List<TradePaySecondEntity> item) {
                EdaoTradePayActivity.this.cateWindow.dismiss();
                filterText.setText(targetNm);
                secondEntities.clear();
                secondEntities.addAll(item);
                detailAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * A pull is allowed only when the content can be pulled down, as the library's default check
     * decides; every refresh start issues one loadPayData.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            loadPayData();
        }
    };

    /**
     * Shared result handler for every load; every path first ends the refresh animation so the
     * header never stays open.
     */
    private AjaxCallBack<EdaoTradePayResult> payCallBack = new AjaxCallBack<EdaoTradePayResult>(){
        @Override
        public void onSuccess(EdaoTradePayResult tradePayResult) {
            super.onSuccess(tradePayResult);
            refreshLayout.refreshComplete();
            if(tradePayResult!=null && "Y".equals(tradePayResult.getReturnFlag())){
                filterView.setVisibility(View.VISIBLE);
                // Filter setup runs once: only while first-query is "1" and all three date lists
                // are non-empty, after which first-query becomes "0" so later responses skip it.
                if("1".equals(queryEntity.getFirstQuery()) && !EmptyUtil.isEmptyList(tradePayResult.getDateList()) && !EmptyUtil.isEmptyList(tradePayResult.getMonthList())
                        && !EmptyUtil.isEmptyList(tradePayResult.getWeekList()))
                {
                    queryEntity.setFirstQuery("0");
                    List<AuthEntity> terminalTypes = EdaoLiveController.getInstance(EdaoTradePayActivity.this).loadTerminalTypes(EdaoTradePayActivity.this);
                    filterView.applyFilterDataDefault(3, tradePayResult.getRT(),tradePayResult.getLast7D(),tradePayResult.getLast30D(), tradePayResult.getDateList(), tradePayResult.getWeekList()
                            , tradePayResult.getMonthList(), terminalTypes, new EdaoFilterView.FliterCallBack() {
                                @Override
                                public void callBackParam(EdaoConditionQueryEntity param) {
                                    // The filter supplies a whole new query object; if the loading
                                    // view is on screen (empty or failed state) reload under its
                                    // spinner, otherwise through the refresh header.
                                    queryEntity = param;
                                    if(loadingView.isShown()){
                                        loadingView.showLoading();
                                        loadPayData();
                                    } else {
                                        refreshPtr();
                                    }
                                }
                            });

                }

                List<TradePayFirstEntity> dataList = tradePayResult.getDataList();
                // A successful but empty data list shows the no-data state and leaves the previous
                // pie, popup and detail rows unchanged.
                if(EmptyUtil.isEmptyList(dataList)){
                    loadingView.showNoMore();
                    loadingView.setNoMoreMessage("暂无数据");
                } else {
                    // The popup receives the new categories and the first one is marked selected
                    // and named on the label, matching the detail rows filled below.
                    cateWindow.setCates(dataList);
                    dataList.get(0).setSelected(true);
                    filterText.setText(dataList.get(0).getTargetNm());
                    List<Float> portion = new ArrayList<>();
                    List<Integer> colors = new ArrayList<>();
                    for(int i = 0; i < dataList.size(); i++){
                        // Each targetPer must parse as a float; e.g. three categories with "50",
                        // "30", "20" give portions [50, 30, 20] and colors getPieColor(0), (1),
                        // (2).
                        portion.add(Float.parseFloat(dataList.get(i).getTargetPer()));
                        colors.add(getPieColor(i));
                    }
                    pieView.setData(portion,colors, true);

                    EdaoTradePayPieKpiAdapter pieKpiAdapter = new EdaoTradePayPieKpiAdapter(dataList);
                    pieKpiRecyclerView.setAdapter(pieKpiAdapter);

                    secondEntities.clear();
                    // With no second-level list the added list is empty, so the detail list ends
                    // up empty after the clear above.
                    if(EmptyUtil.isEmptyList(tradePayResult.getDataList().get(0).getL2CateList())){
                        secondEntities.addAll(new ArrayList<TradePaySecondEntity>());
                    } else {
                        secondEntities.addAll(tradePayResult.getDataList().get(0).getL2CateList());

                    }
                    // Hide the loading overlay before notifying so the refreshed rows are visible.
                    loadingView.hide();
                    detailAdapter.notifyDataSetChanged();
                }

            } else {
                // While first-query is still "1" the filter was never filled, so it stays hidden;
                // after setup it remains usable even when a later request fails.
                if("1".equals(queryEntity.getFirstQuery())){
                    filterView.setVisibility(View.GONE);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                }
                loadingView.showFail();
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            // Same visibility rule as a rejected response: an unfilled filter is hidden on
            // failure.
            if("1".equals(queryEntity.getFirstQuery())){
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
            loadingView.showFail();
            // An error of type 3 calls logoutLegacy, in addition to showing the failure state.
            if(error.errorType == 3){
                logoutLegacy();
            }
        }
    };

    /**
     * Maps a slice index to a fixed color: indexes 0 through 14 each get their own color, and any
     * other index, e.g. 15 or a negative one, falls back to the color of index 0, so slices past
     * 15 repeat it.
     */
    private int getPieColor(int position){
        int color;
        switch (position){
            case 0:
                color = Color.parseColor("#007EFF");
                break;
            case 1:
                color =  Color.parseColor("#025ECD");
                break;
            case 2:
                color = Color.parseColor("#0074C6");
                break;
            case 3:
                color = Color.parseColor("#5CC7F0");
                break;
            case 4:
                color = Color.parseColor("#059C83");
                break;
            case 5:
                color = Color.parseColor("#2ACB96");
                break;
            case 6:
                color = Color.parseColor("#E56A0D");
                break;
            case 7:
                color = Color.parseColor("#FF8400");
                break;
            case 8:
                color = Color.parseColor("#FFB301");
                break;
            case 9:
                color = Color.parseColor("#FEED02");
                break;
            case 10:
                color = Color.parseColor("#FE9CED");
                break;
            case 11:
                color = Color.parseColor("#D569D8");
                break;
            case 12:
                color = Color.parseColor("#B04874");
                break;
            case 13:
                color = Color.parseColor("#FF4B46");
                break;
            case 14:
                color = Color.parseColor("#FE2665");
                break;
            default:
                color = Color.parseColor("#007EFF");
        }
        return color;
    }


    /**
     * Sends all four query fields from the current queryEntity; the result always arrives in
     * payCallBack, so reassigning queryEntity before calling is what changes the request.
     */
    private void loadPayData(){
        EdaoTradeController.getInstance(this).requestTradeTrend(queryEntity.getDateType(), queryEntity.getTerminal(), queryEntity.getDateValue(), queryEntity.getFirstQuery(), payCallBack);
    }

    /**
     * Statistics label comes from the shared main-activity string resource, not one specific to
     * this screen.
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }
}
