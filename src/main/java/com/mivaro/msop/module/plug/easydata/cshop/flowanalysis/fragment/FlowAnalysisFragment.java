/*
 * Fetches flow analysis data through `FlowAnalysisPresent` and shows it in a list with
 * pull-to-refresh, a loading view and a filter bar. `queryEntity` holds the current filter;
 * `requestData` turns its period and terminal into codes and passes its first-query flag on.
 * `dataList` always holds a single `FlowAnalysisDataBody`, and each successful response overwrites
 * that body's fields before the adapter is notified. On the first successful response that carries
 * dates, the filter bar is filled once and the flag changes from "1" to "0". Later filter changes
 * start a fresh request, either directly or through a scroll and refresh.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter.FlowAnalysisAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.FlowAnalysisDataBody;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.present.FlowAnalysisPresent;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.FlowAnalysisDataJsonResult;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.view.IFlowAnalysisV;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量分析数据 概览 fragment
 */

public class FlowAnalysisFragment extends BaseFragment<FlowAnalysisPresent> implements IFlowAnalysisV {
    private Context activityContext;
    private View rootView;
    private PtrClassicFrameLayout refreshLayout;//自定义头部下拉刷新
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private EdaoFilterView filterView;
    private TextView filterTimeView;
    private FlowAnalysisAdapter adapter;
    /**
     * Set in `initData` before the first request and replaced by the filter callback, so
     * `requestData` always reads the latest selection.
     */
    private EdaoConditionQueryEntity queryEntity;//筛选条件

    /**
     * Seeded with one empty body in `setupRecyclerView`. The response handler writes only into
     * index 0, so the adapter always has exactly that item.
     */
    private List<FlowAnalysisDataBody> dataList = new ArrayList<>();

    /**
     * Besides the list, it finds the refresh layout and the filter time label and sets up
     * pull-to-refresh. A pull that begins only when the content can be pulled down leads into
     * `requestData`.
     */
    private void setupRecyclerView() {
        refreshLayout = rootView.findViewById(R.id.flow_analysis_view_frame);
        filterTimeView = rootView.findViewById(R.id.tv_filter_time);
        recyclerView = rootView.findViewById(R.id.rv_flow_analysis);
        // The placeholder makes sure there is a body at index 0 for `showFlowAnalysisData` to
        // fill; it is added only when the list is empty.
        if (dataList.isEmpty()) {
            dataList.add(new FlowAnalysisDataBody());
        }
        adapter = new FlowAnalysisAdapter(getFragmentManager(), activityContext, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        //设置下啦刷新样式
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // Period example: a date type of "WEEK" becomes "2", and a terminal of "pc" becomes "1".
        // The first-query flag is sent as stored.
        getPresenter().requestFlowAnalysisData(toPeriodCode(queryEntity.getDateType()), queryEntity.getDateValue(), toTerminalCode(queryEntity.getTerminal()), queryEntity.getFirstQuery());
    }

    public static FlowAnalysisFragment newInstance(int type) {
        FlowAnalysisFragment fragment = new FlowAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * `autoRefresh` is posted to run after the scroll to the top has been laid out. It then
     * reaches `requestData` through the refresh handler's `onRefreshBegin`.
     */
    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }


    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_easydata_flowanalyze);
    }

    @Override
    protected void initData() {
        getArguments().getInt("type");
        // The first request uses this default filter; its first-query value of "1" is what later
        // lets the filter bar be built.
        queryEntity = new EdaoConditionQueryEntity("0", "1", "", "1");
        requestData();
    }

    @Override
    protected void initView() {
        filterView = rootView.findViewById(R.id.edao_layout_filter);
        loadingView = rootView.findViewById(R.id.loading);
        // Both retry paths show the loading state again and repeat the request with the current
        // filter.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestData();
            }
        });
        setupRecyclerView();
    }


    /**
     * 筛选 转换终端类型
     */
    public String toTerminalCode(String terminalType) {
        // The match ignores case. Null or unknown input falls through to "0", the same code as
        // "ALL".
        String terminalCode = "";
        if ("ALL".equalsIgnoreCase(terminalType)) {
            terminalCode = "0";
        } else if ("PC".equalsIgnoreCase(terminalType)) {
            terminalCode = "1";
        } else if ("MOBILE".equalsIgnoreCase(terminalType)) {
            terminalCode = "2";
        } else {
            terminalCode = "0";
        }
        return terminalCode;
    }

    /**
     * `initView` comes first because `initData` calls `requestData`, whose response handler needs
     * `loadingView`, `refreshLayout` and `adapter`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flow_analysis, container, false);
        activityContext = getActivity();
        initView();
        initData();
        return rootView;
    }


    /**
     * 日期筛选器响应事件
     */
    public void onSuningEvent(EasyDataFilterModel event) {
        // Only target id 1 is handled. It refreshes through `scrollToTop` and shows the selected
        // value as the time label; other ids are ignored.
        if (1 == event.getTargetId()) {
            scrollToTop();
            filterTimeView.setText(event.getSelectValue());
        }
    }


    /**
     * 接口参数 统计周期转换 1：日，2：周，3：月
     */
    public String toPeriodCode(String type) {
        // The match is case-sensitive, so "day" or any other value falls to the default "1", the
        // same code as "DAY".
        String periodCode = "";
        switch (type) {
            case "DAY":
                periodCode = "1";
                break;
            case "WEEK":
                periodCode = "2";
                break;
            case "MONTH":
                periodCode = "3";
                break;
            default:
                periodCode = "1";
                break;
        }
        return periodCode;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The root view is hidden or shown along with the menu visibility, once the view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public FlowAnalysisPresent newP() {
        return new FlowAnalysisPresent();
    }


    @Override
    public void showFlowAnalysisData(String json) {
        try {
            // A null parse result, a result code other than "1", or any exception thrown below all
            // end in the fail state with the refresh indicator stopped.
            FlowAnalysisDataJsonResult jsonResult = new Gson().fromJson(json, new TypeToken<FlowAnalysisDataJsonResult>() {
            }.getType());
            if (EmptyUtil.isNull(jsonResult)) {
                loadingView.showFail();
                refreshLayout.refreshComplete();
                return;
            }

            if (!TextUtils.equals("1", jsonResult.getResultCode())) {
                loadingView.showFail();
                refreshLayout.refreshComplete();
                return;
            }

            loadingView.hide();
            refreshLayout.refreshComplete();

            // Setting the flag to "0" means the filter bar is built only once, and only from a
            // response that has a non-empty date list.
            if ("1".equals(queryEntity.getFirstQuery()) && !EmptyUtil.isEmptyList(jsonResult.getDateList())) {
                queryEntity.setFirstQuery("0");
                List<AuthEntity> terminalList = new ArrayList<>();
                String[] terminalArray = getResources().getStringArray(R.array.terminal_type);
                // Index 0 is selected by default and gets key "ALL", index 1 "PC" and index 2
                // "MOBILE", matching what `toTerminalCode` accepts. Any entry past index 2 gets no
                // key.
                for (int i = 0; i < terminalArray.length; i++) {
                    AuthEntity mTerminalEntity = new AuthEntity();
                    mTerminalEntity.setValue(terminalArray[i]);
                    if (0 == i) {
                        mTerminalEntity.setSelected(true);
                        mTerminalEntity.setKey("ALL");
                    } else {
                        if (i == 1) {
                            mTerminalEntity.setKey("PC");
                        } else if (i == 2) {
                            mTerminalEntity.setKey("MOBILE");
                        }
                    }
                    terminalList.add(mTerminalEntity);
                }
                filterView.applyFilterDataDefault(1,
                        null, null, null,
                        jsonResult.getDateList(), jsonResult.getWeekList(), jsonResult.getMonthList(),
                        terminalList, new EdaoFilterView.FliterCallBack() {
                            @Override
                            public void callBackParam(EdaoConditionQueryEntity queryEntity) {
                                // The new selection replaces the field, so the next `requestData`
                                // uses it.
                                FlowAnalysisFragment.this.queryEntity = queryEntity;
                                // While the loading view is shown, for example after a failure,
                                // the request is sent directly. Otherwise the list scrolls to the
                                // top and pull-to-refresh sends it.
                                if (loadingView.isShown()) {
                                    loadingView.showLoading();
                                    requestData();
                                } else {
                                    scrollToTop();
                                }
                            }
                        });
            }
            // Every metric, including each metric's distribution list, is copied into the single
            // body that the adapter shows, replacing the previous response's values.
            if (!EmptyUtil.isEmptyList(dataList)) {
                dataList.get(0).setSourceAnalysis(jsonResult.getSourceAnalysis());
                dataList.get(0).setBrowseNum(jsonResult.getBrowseNum());
                dataList.get(0).setBrowseDist(jsonResult.getBrowseDist());
                dataList.get(0).setVisitorNum(jsonResult.getVisitorNum());
                dataList.get(0).setVisitorDist(jsonResult.getVisitorDist());
                dataList.get(0).setDealAmount(jsonResult.getDealAmount());
                dataList.get(0).setDealAmountDist(jsonResult.getDealAmountDist());
                dataList.get(0).setDealRate(jsonResult.getDealRate());
                dataList.get(0).setDealRateDist(jsonResult.getDealRateDist());
                dataList.get(0).setVisitedTop5(jsonResult.getVisitedTop5());
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            loadingView.showFail();
            refreshLayout.refreshComplete();
            // The filter bar is hidden while the flag is still "1", because it has not been filled
            // yet. Once filled, it stays visible so the user can change the filter and retry.
            if ("1".equals(queryEntity.getFirstQuery())) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFlowAnalysisDataError(VolleyNetError error) {
        // Error type 3 calls `logoutActivity` instead of showing the fail state. Any other error
        // follows the same fail path as a bad response.
        if (error.errorType == 3) {
            logoutActivity();
        } else {
            loadingView.showFail();
            refreshLayout.refreshComplete();
            if ("1".equals(queryEntity.getFirstQuery())) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
        }
    }

}
