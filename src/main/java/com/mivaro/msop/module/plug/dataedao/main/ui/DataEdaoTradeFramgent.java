/*
 * Shows a trade dashboard, made of an indicator grid plus terminal and category tables, and loads
 * it in two stages. initData wires indicator clicks and calls loadData. loadData fetches the
 * overview through queryTrend, rebuilds dataList and then chains into loadTrend(0) for the first
 * indicator's chart. loadTrendData fetches one indicator's trend through queryItemDetail and
 * writes it into that indicator's grid entry before redrawing. Both requests read the base
 * fragment's shared queryEntity, so filter choices from applyTimeBean and the chosen indicator
 * both travel through it.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.view.View;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.adapter.DataEdaoItemViewHolderCoreIndex;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityCoreIndexGride;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityListData;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemListData;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategory;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoResultTrend;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTerminal;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataResultEdaoTrade;
import com.mivaro.msop.module.plug.dataedao.main.ui.base.DataEdaoBaseFragment;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class DataEdaoTradeFramgent extends DataEdaoBaseFragment {

    //加载趋势图数据
    private void loadTrend(int position) {
        loadTrendData(position,false);
    }

    /**
     * The grid is read from index 0 of dataList, so this must only run after loadData has built
     * dataList, and position must index that grid's data list. A failure shows the fail state and
     * ends any pull-to-refresh.
     */
    private void loadTrendData(final int position, boolean needLoading) {
        if (needLoading) {
            loadingView.showLoading();
        }
        final ItemEntityCoreIndexGride itemEntityCoreIndexGride = (ItemEntityCoreIndexGride) dataList.get(0);
        // dataCode and trendType stay set on the shared queryEntity after this call, so later
        // queries built from it carry the indicator chosen here.
        queryEntity.dataCode = itemEntityCoreIndexGride.data.get(position).indexCode;
        queryEntity.trendType = "J";
        DataEdaoController.getInstance(getSuningActivity()).queryItemDetail(queryEntity, new AjaxCallBack<DataEdaoResultTrend>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(DataEdaoResultTrend dataEdaoResultTrend) {
                super.onSuccess(dataEdaoResultTrend);
                // The grid object captured before the request is the one updated, and only the
                // four chart fields of the chosen entry change; its other fields keep the overview
                // values.
                if (dataEdaoResultTrend != null && itemEntityCoreIndexGride != null) {
                    itemEntityCoreIndexGride.data.get(position).ly_coordinate = dataEdaoResultTrend.ly_coordinate;
                    itemEntityCoreIndexGride.data.get(position).x_coordinate = dataEdaoResultTrend.x_coordinate;
                    itemEntityCoreIndexGride.data.get(position).lunit = dataEdaoResultTrend.lunit;
                    itemEntityCoreIndexGride.data.get(position).trendList = dataEdaoResultTrend.trendList;
                }
                if (dataList == null || EmptyUtil.isEmptyList(dataList)) {
                    loadingView.showNoMore();
                } else {
                    // The adapter receives the chosen position with the list, and the filter key
                    // is refreshed from queryEntity.dateType, which applyTimeBean's callback may
                    // have changed.
                    listAdapter.replaceData(dataList, position);
                    listAdapter.setFilterKey(queryEntity.dateType);
                    listAdapter.notifyDataSetChanged();
                    loadingView.hide();
                }
                refreshLayout.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Tapping an indicator shows the loading view and fetches only that indicator's trend; the
        // overview is not reloaded.
        listAdapter.setClickCallback(new DataEdaoItemViewHolderCoreIndex.clickIndexItemCallback() {
            @Override
            public void click(int position) {
                loadingView.showLoading();
                loadTrend(position);
            }
        });
        // The first load runs with the loading view shown, and its success chains into the trend
        // of indicator 0.
        loadData(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Period and terminal choices come through filterView in applyTimeBean, not through the
        // base layout's filter strip.
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void applyTimeBean(DataEdaoTimeBean timeBean) {
        // The filter is configured only when the date, week and month lists are all non-empty;
        // otherwise the call does nothing.
        if (!EmptyUtil.isEmptyList(timeBean.dateList) && !EmptyUtil.isEmptyList(timeBean.weekList) && !EmptyUtil.isEmptyList(timeBean.monthList)) {
            List<AuthEntity> terminalTypes = DataEdaoController.getInstance(getActivity()).getTerminalTypes();
            filterView.applyFilterData(13, null, null
                    , null, null, timeBean.dateList, timeBean.weekList, timeBean.monthList, terminalTypes, new EdaoFilterView.FliterCallBack() {
                        @Override
                        public void callBackParam(EdaoConditionQueryEntity param) {
                            // Each filter choice rewrites the period type, time key and terminal
                            // on queryEntity, then reloads the whole page, which in turn
                            // re-fetches the trend of indicator 0.
                            queryEntity.dateType = toPeriodUnit(param.getDateType());
                            queryEntity.timeKey = param.getDateValue();
                            queryEntity.terType = param.getTerminal();
                            loadData(true);
                        }
                    });
        }
    }

    @Override
    public void loadData(boolean needLoading) {
        if (needLoading) {
            loadingView.showLoading();
        }
        DataEdaoController.getInstance(getSuningActivity()).queryTrend(queryEntity, new AjaxCallBack<DataResultEdaoTrade>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(DataResultEdaoTrade resultTrade) {
                super.onSuccess(resultTrade);
                if (resultTrade != null && !EmptyUtil.isNull(resultTrade)) {
                    // dataList is rebuilt in a fixed order that both casts of dataList.get(0)
                    // depend on: index 0 is the indicator grid, index 1 the terminal table and
                    // index 2 the category table.
                    dataList.clear();
                    ItemEntityCoreIndexGride itemEntityCoreIndexGride = new ItemEntityCoreIndexGride();
                    itemEntityCoreIndexGride.data = resultTrade.data;
                    dataList.add(itemEntityCoreIndexGride);

                    ItemEntityListData entityListData = new ItemEntityListData();
                    // When terminal is null, an entry with no names, values or title is still
                    // added, so the category table keeps index 2.
                    if (resultTrade.terminal != null) {
                        entityListData.hasMore = false;
                        entityListData.names = new ArrayList<>();
                        entityListData.names.add("终端类型");
                        entityListData.names.add("成交金额");
                        entityListData.names.add("成交金额占比");
                        entityListData.values = new ArrayList<>();

                        for (DataEdaoTerminal terminal : resultTrade.terminal) {
                            ItemListData listData = new ItemListData();
                            listData.value1 = terminal.terminalName;
                            listData.value2 = terminal.payAmnt;
                            listData.value3 = terminal.payAmntRatio;
                            entityListData.values.add(listData);
                        }
                        entityListData.title = "终端构成";
                    }
                    dataList.add(entityListData);

                    entityListData = new ItemEntityListData();
                    if (resultTrade.category != null) {
                        // Unlike the terminal table, the category table is marked as having more
                        // rows; each row takes its name, amount and share from the category
                        // getters.
                        entityListData.hasMore = true;
                        entityListData.names = new ArrayList<>();
                        entityListData.names.add("一级类目");
                        entityListData.names.add("成交金额");
                        entityListData.names.add("成交金额占比");
                        entityListData.values = new ArrayList<>();

                        for (DataEdaoCategory terminal : resultTrade.category) {
                            ItemListData listData = new ItemListData();
                            listData.value1 = terminal.getTargetNm();
                            listData.value2 = terminal.getPayAmnt();
                            listData.value3 = terminal.getTargetPer();
                            entityListData.values.add(listData);
                        }
                        entityListData.title = "类目构成";
                    }
                    dataList.add(entityListData);
                    // Starts the trend query from the first indicator, when resultTrade.data holds
                    // at least one entry.
                    if (!EmptyUtil.isEmptyList(resultTrade.data)) {
                        queryEntity.dataCode = resultTrade.data.get(0).indexCode;
                    }
                }
                // Runs even when resultTrade is null, so the trend for position 0 is then fetched
                // against the previous dataList, provided its indicator grid has entries.
                if (EmptyUtil.isEmptyList(dataList)) {
                    loadingView.showNoMore();
                    refreshLayout.refreshComplete();
                    return;
                }
                if (EmptyUtil.isEmptyList(((ItemEntityCoreIndexGride) dataList.get(0)).data)) {
                    // No indicator to fetch a trend for: the list is shown as it is, the grid card
                    // with its empty text.
                    listAdapter.replaceData(dataList, 0);
                    listAdapter.setFilterKey(queryEntity.dateType);
                    listAdapter.notifyDataSetChanged();
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    return;
                }
                // refreshComplete is left to the trend request, so the pull-to-refresh spinner and
                // loading view stay up until the chart of indicator 0 arrives or fails.
                loadTrend(0);
            }
        });
    }


}
