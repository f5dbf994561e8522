/*
 * Shows the flow tab as a grid of core indexes and, for one selected index at a time, fetches its
 * trend and attaches it to that index's entry. loadData requests the table with the shared
 * queryEntity and rebuilds dataList as a single grid item. It then chains into loadTrend for
 * position 0, while tapping a cell calls loadTrend for that cell's position. The filter callback
 * writes the period and terminal into queryEntity, and each trend request overwrites its dataCode
 * and trendType. The adapter is refreshed only after a trend response, never after the table
 * response alone.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.view.View;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.adapter.DataEdaoItemViewHolderCoreIndex;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityCoreIndexGride;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoResultTrend;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataResultEdaoFlow;
import com.mivaro.msop.module.plug.dataedao.main.ui.base.DataEdaoBaseFragment;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

public class DataEdaoFlowFramgent extends DataEdaoBaseFragment {

    @Override
    protected void initData() {
        super.initData();
        // A cell tap only changes which index's trend is fetched; the table is not queried again,
        // so the other grid entries keep their values.
        listAdapter.setClickCallback(new DataEdaoItemViewHolderCoreIndex.clickIndexItemCallback() {
            @Override
            public void click(int index) {
                reloadTrend(index);
            }
        });
        loadData(true);
    }

    private void reloadTrend(int index) {
        // Tap-driven reloads pass false, so the loading view is not shown again when switching
        // between indexes.
        loadTrend(index, false);
    }

    @Override
    protected void initView() {
        super.initView();
        filterLayout.setVisibility(View.GONE);
    }


    @Override
    public void applyTimeBean(DataEdaoTimeBean timeBean) {
        // All three period lists must be non-empty; if any is missing, the filter is never
        // populated and queryEntity keeps the period it already had.
        if (EmptyUtil.isEmpty(timeBean.dateList) || EmptyUtil.isEmpty(timeBean.weekList) || EmptyUtil.isEmpty(timeBean.monthList)) {
            return;
        }
        List<AuthEntity> authEntityList = DataEdaoController.getInstance(getActivity()).getTerminalTypes();
        filterView.applyFilterData(13, null, null, null, null, timeBean.dateList, timeBean.weekList, timeBean.monthList, authEntityList, new EdaoFilterView.FliterCallBack() {
            @Override
            public void callBackParam(EdaoConditionQueryEntity entity) {
                // The filter's date type is converted with toPeriodUnit, while the date value and
                // terminal are copied as they come; the reload then shows the spinner.
                queryEntity.dateType = toPeriodUnit(entity.getDateType());
                queryEntity.timeKey = entity.getDateValue();
                queryEntity.terType = entity.getTerminal();
                loadData(true);
            }
        });
    }

    @Override
    public void loadData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        DataEdaoController.getInstance(getSuningActivity()).queryDataTable(queryEntity, new AjaxCallBack<DataResultEdaoFlow>() {
                    @Override
                    public void onFailure(VolleyNetError volleyNetError) {
                        super.onFailure(volleyNetError);
                        loadingView.showFail();
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(DataResultEdaoFlow result) {
                        super.onSuccess(result);
                        // A null or empty result leaves dataList untouched, so any previous grid
                        // stays and the trend reload below still runs against it.
                        if (result != null && !EmptyUtil.isEmpty(result.data)) {
                            dataList.clear();
                            ItemEntityCoreIndexGride itemEntityCoreIndex = new ItemEntityCoreIndexGride();
                            itemEntityCoreIndex.data = result.data;
                            dataList.add(itemEntityCoreIndex);
                            if (queryEntity != null) {
                                // Presets dataCode to the first index, matching the position 0
                                // trend request that follows.
                                queryEntity.dataCode = result.data.get(0).indexCode;
                            }
                        }
                        // Runs whether or not new data arrived; with an empty dataList, loadTrend
                        // ends in the no-more state. For example, three indexes A, B and C give
                        // one grid item and then a trend request for A.
                        reloadTrend(0);
                    }
                }
        );
    }

    private void loadTrend(final int position, final boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        // nothing loaded yet, so there is no index to query a trend for
        if (dataList == null || EmptyUtil.isEmpty(dataList)) {
            loadingView.showNoMore();
            refreshLayout.refreshComplete();
            return;
        }
        // After a successful table load, dataList holds exactly one grid item, so element 0 is
        // cast directly. position indexes into that grid's data, so tapping the third cell gives
        // position 2 and the request uses data.get(2).indexCode.
        final ItemEntityCoreIndexGride indexGride = (ItemEntityCoreIndexGride) dataList.get(0);
        queryEntity.dataCode = indexGride.data.get(position).indexCode;
        queryEntity.trendType = "L";
        DataEdaoController.getInstance(getSuningActivity()).queryItemDetail(queryEntity, new AjaxCallBack<DataEdaoResultTrend>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(DataEdaoResultTrend result) {
                super.onSuccess(result);
                // A response for a grid that has since been replaced by a newer list is dropped.
                if (dataList == null || !dataList.contains(indexGride)) {
                    return;
                }
                if (result != null && indexGride != null) {
                    // Only the entry at position receives coordinates, unit and trendList; other
                    // entries keep any trend loaded for them earlier.
                    indexGride.data.get(position).ly_coordinate = result.ly_coordinate;
                    indexGride.data.get(position).x_coordinate = result.x_coordinate;
                    indexGride.data.get(position).lunit = result.lunit;
                    indexGride.data.get(position).trendList = result.trendList;
                }
                if (dataList != null && !EmptyUtil.isEmpty(dataList)) {
                    // The adapter is told the position as well, and the filter key is set from the
                    // current date type before the redraw.
                    listAdapter.replaceData(dataList, position);
                    listAdapter.setFilterKey(queryEntity.dateType);
                    listAdapter.notifyDataSetChanged();
                    loadingView.hide();
                } else {
                    loadingView.showNoMore();
                }
                refreshLayout.refreshComplete();
            }
        });
    }


}
