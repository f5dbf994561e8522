/*
 * Loads payment-amount statistics, shows them as a multi-type list with pull-to-refresh, and
 * builds a filter bar from the first good response. Every load goes through loadTrades with the
 * current queryEntity and ends in tradeCallBack, which stops the refresh and then either shows the
 * fail view or refills tradeItems and redraws. The initial load is a posted autoRefresh, whose
 * pull handler calls loadTrades; later filter choices replace queryEntity and reload. The
 * first-query flag decides whether the filter bar is hidden after a failure and whether it still
 * needs setting up.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter.EdaoTradeAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.controller.EdaoTradeController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.EdaoTradeResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.MultiTradeTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付金额分析的fragment
 */

public class EdaoTradeFragment extends BaseFragment {


    private View rootView;
    private RecyclerView tradeRecycler;
    private EdaoTradeAdapter tradeAdapter;
    /**
     * Owned here and passed to tradeAdapter by reference; it is only cleared and refilled, never
     * reassigned.
     */
    private List<MultiTradeTypeListItem> tradeItems;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private BaseActivity activity;
    private EdaoFilterView filterView;
    /**
     * The current query; the filter callback replaces it as a whole, and its first-query flag
     * switches from "1" to "0" once the filter bar has been set up.
     */
    private EdaoConditionQueryEntity queryEntity;

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only when the content is scrolled to the top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Both manual pulls and the autoRefresh from refreshDelayed arrive here, so this is
            // the usual path into loadTrades.
            loadTrades();
        }
    };

    private AjaxCallBack<EdaoTradeResult> tradeCallBack = new AjaxCallBack<EdaoTradeResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            // While the flag is still "1" the filter bar has never been filled, so it stays
            // hidden; after that it stays visible so the query can still be changed.
            if ("1".equals(queryEntity.getFirstQuery())) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
            loadingView.showFail();
            // errorType 3 is routed to logoutActivity, in addition to showing the fail view.
            if (error.errorType == 3) {
                EdaoTradeFragment.this.logoutActivity();
            }
        }

        @Override
        public void onSuccess(EdaoTradeResult result) {
            super.onSuccess(result);
            refreshLayout.refreshComplete();
            // A null result or any returnFlag other than "Y" is treated like a network failure,
            // but without the errorType check.
            if (result == null || !"Y".equals(result.getReturnFlag())) {
                if ("1".equals(queryEntity.getFirstQuery())) {
                    filterView.setVisibility(View.GONE);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                }
                loadingView.showFail();
            } else {
                filterView.setVisibility(View.VISIBLE);
                // Cleared and refilled in place because the adapter renders this same list.
                tradeItems.clear();
                List<MultiTradeTypeListItem> items = EdaoTradeController.getInstance(activity).buildListItems(result);
                tradeItems.addAll(items);

                //首次加载成功时初始化筛选栏
                if ("1".equals(queryEntity.getFirstQuery()) && !EmptyUtil.isEmptyList(result.getDateList()) && !EmptyUtil.isEmptyList(result.getMonthList()) && !EmptyUtil.isEmptyList(result.getWeekList())) {
                    // Set before the filter is built, so later responses do not rebuild it and
                    // later requests send "0".
                    queryEntity.setFirstQuery("0");
                    List<AuthEntity> terminals = EdaoLiveController.getInstance(activity).loadTerminalTypes(activity);
                    filterView.applyFilterDataDefault(3, result.getRT(), result.getLast7D(), result.getLast30D(), result.getDateList(), result.getWeekList(), result.getMonthList(), terminals, new EdaoFilterView.FliterCallBack() {
                        @Override
                        public void callBackParam(EdaoConditionQueryEntity result) {
                            queryEntity = result;
                            tradeAdapter.setPeriod(queryEntity.getDateType());
                            // When the loading view is visible, e.g. after a failure, the reload
                            // is shown through it; otherwise the pull-to-refresh animation runs
                            // and triggers loadTrades through the handler.
                            if (loadingView.isShown()) {
                                loadingView.showLoading();
                                loadTrades();
                            } else {
                                refreshDelayed();
                            }

                        }
                    });
                }
                loadingView.hide();
                tradeAdapter.notifyDataSetChanged();
            }
        }
    };

    private void refreshDelayed() {
        // Posted to the view's message queue so autoRefresh runs after the current pass rather
        // than during onCreateView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void loadTrades() {
        // Sends the current query fields, including the flag; every outcome is handled by
        // tradeCallBack.
        EdaoTradeController.getInstance(activity).requestTradeStats(queryEntity.getDateType(), queryEntity.getTerminal(), queryEntity.getDateValue(), queryEntity.getFirstQuery(), tradeCallBack);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009013);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_cshop_datamanage_trade);
    }

    @Override
    protected void initData() {
        // The initial query. The adapter's period is set separately below, and the filter callback
        // later keeps it equal to queryEntity.getDateType().
        queryEntity = new EdaoConditionQueryEntity("ALL", "D", "", "1");
        tradeItems = new ArrayList<>();
        tradeAdapter = new EdaoTradeAdapter(tradeItems);
        tradeAdapter.setPeriod("D");
        tradeRecycler.setAdapter(tradeAdapter);
        // The first load starts as an automatic pull-to-refresh rather than as a direct call.
        refreshDelayed();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retrying from the fail view shows the spinner and reloads with the current
                // query.
                loadingView.showLoading();
                loadTrades();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    @Override
    protected void initView() {
        // Needs rootView, so it must run after inflation; the views it finds are used by initData.
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.edao_loading_view);
        filterView = (EdaoFilterView) rootView.findViewById(R.id.edao_layout_filter);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_trade);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        tradeRecycler = (RecyclerView) rootView.findViewById(R.id.rv_trade);
        tradeRecycler.setItemAnimator(new DefaultItemAnimator());
        tradeRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the controllers and the layout manager; the cast throws if the host is not a
        // BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_trade, container, false);
        // initView must come first, because initData uses tradeRecycler, loadingView and
        // refreshLayout found there.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so this takes effect only once the view exists; the
        // root is hidden whenever the fragment's menu is not visible.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
