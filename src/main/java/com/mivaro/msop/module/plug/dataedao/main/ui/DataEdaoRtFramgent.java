/*
 * Loads the real-time tab as two chained requests and renders their results together. loadData
 * fetches the data overview and replaces dataList with one horizontal-scroll item. It then always
 * calls loadGoods, which appends a goods item from the data summary and only then hands dataList
 * to the adapter. Loading starts from initView and the filter controls are hidden, so this tab has
 * no period or terminal filtering and applyTimeBean does nothing.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.view.View;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityCoreIndexHorizontalSrcroll;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityGoods;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoResultGoods;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoResultRt;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.dataedao.main.ui.base.DataEdaoBaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 实时数据
 */

public class DataEdaoRtFramgent extends DataEdaoBaseFragment {

    @Override
    protected void initView() {
        super.initView();
        // Both the filter view and its button are hidden, because applyTimeBean below ignores time
        // data.
        filterView.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        // Loading starts from initView rather than initData, with the spinner shown.
        loadData(true);
    }

    /**
     * Left empty: neither request on this tab takes a period, so a time bean has nothing to apply
     * to.
     */
    @Override
    public void applyTimeBean(DataEdaoTimeBean timeBean) {

    }
    @Override
    public void loadData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        // Unlike the flow tab, neither request takes queryEntity, so every load asks for the same
        // data.
        DataEdaoController.getInstance(getSuningActivity()).queryDataOverview(new AjaxCallBack<DataEdaoResultRt>() {
                                                                                  public void onFailure(VolleyNetError volleyNetError) {
                                                                                      super.onFailure(volleyNetError);
                                                                                      // A failure here ends the chain: loadGoods is not
                                                                                      // called and the list is not redrawn.
                                                                                      loadingView.showFail();
                                                                                      refreshLayout.refreshComplete();
                                                                                  }

                                                                                  public void onSuccess(DataEdaoResultRt result) {
                                                                                      super.onSuccess(result);
                                                                                      if (result != null && !EmptyUtil.isEmpty(result.data)) {
                                                                                          // The list is cleared only when the overview has
                                                                                          // data, so an empty overview keeps earlier items and
                                                                                          // the goods item is then appended to them.
                                                                                          dataList.clear();
                                                                                          ItemEntityCoreIndexHorizontalSrcroll itemEntityCoreIndexGrid = new ItemEntityCoreIndexHorizontalSrcroll();
                                                                                          itemEntityCoreIndexGrid.data = result.data;
                                                                                          dataList.add(itemEntityCoreIndexGrid);

                                                                                      }
                                                                                      // Called after every overview success, even an empty
                                                                                      // one, so rendering always waits for the goods
                                                                                      // response.
                                                                                      loadGoods();
                                                                                  }
                                                                              }
        );
    }

    public void loadGoods() {
        DataEdaoController.getInstance(getSuningActivity()).queryDataSummary(new AjaxCallBack<DataEdaoResultGoods>() {
                                                                                  public void onFailure(VolleyNetError volleyNetError) {
                                                                                      super.onFailure(volleyNetError);
                                                                                      // The fail state is shown even if the overview
                                                                                      // succeeded, because the overview item is drawn only
                                                                                      // in onSuccess below.
                                                                                      loadingView.showFail();
                                                                                      refreshLayout.refreshComplete();
                                                                                  }

                                                                                  public void onSuccess(DataEdaoResultGoods result) {
                                                                                      super.onSuccess(result);
                                                                                      if (result != null && !EmptyUtil.isEmpty(result.productList)) {
                                                                                          ItemEntityGoods itemEntityGoods = new ItemEntityGoods();
                                                                                          itemEntityGoods.productList = result.productList;
                                                                                          // Added after the overview item, so a full load from
                                                                                          // a cleared list yields two entries: the overview at
                                                                                          // index 0 and the goods at index 1.
                                                                                          dataList.add(itemEntityGoods);
                                                                                      }

                                                                                      // Empty only when both responses carried no data and
                                                                                      // the list held nothing before; otherwise the whole
                                                                                      // list goes to the adapter.
                                                                                      if (EmptyUtil.isEmpty(dataList)) {
                                                                                          loadingView.showNoMore();
                                                                                      } else {
                                                                                          // setData receives the whole list each time,
                                                                                          // followed by a full notifyDataSetChanged.
                                                                                          listAdapter.setData(dataList);
                                                                                          listAdapter.notifyDataSetChanged();
                                                                                          loadingView.hide();
                                                                                      }
                                                                                      refreshLayout.refreshComplete();
                                                                                  }
                                                                              }
        );
    }


}
