/*
 * Fetches one product's search detail and reports it to the attached view.
 * requestSearchDetailGoods builds a SearchDetailGoodsTask from five query strings, attaches a
 * callback and starts the task. The callback then picks at most one of the view's two methods. A
 * network failure, a null root or a root without comDetail all produce the generic load-failure
 * text, while a present comDetail is passed on as the success result. Each view call is skipped
 * when getView() returns null, so a result that arrives after the view is gone is dropped.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.present;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail.GoodsDetailResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail.GoodsDetailRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.task.SearchDetailGoodsTask;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchDetailGoodsIView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;

public class SearchDetailGoodsPresent extends XPresent<SearchDetailGoodsIView> {

    /**
     * The five arguments go to the task unchanged and are serialized there; nothing is validated
     * here.
     */
    public void requestSearchDetailGoods(String terType, String dateType, String queryDate, String needDate, String gdsCd) {
        YunTaiNetTask netTask = new SearchDetailGoodsTask(terType, dateType, queryDate, needDate, gdsCd);
        netTask.setOnCallback(new AjaxCallBack<GoodsDetailRoot>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                // The superclass hook runs first. The view then gets the load-failure text from
                // app resources, and the VolleyNetError details are not passed on.
                super.onFailure(volleyNetError);
                if (getView() != null) {

                    getView().loadSearchDetailGoodsFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(GoodsDetailRoot goodsDetailRoot) {
                super.onSuccess(goodsDetailRoot);
                if (goodsDetailRoot != null && goodsDetailRoot.getComDetail() != null) {
                    GoodsDetailResult goodsDetailResult = goodsDetailRoot.getComDetail();
                    if (goodsDetailResult != null) {

                        if (getView() != null) {
                            getView().loadSearchDetailGoodsSuccess(goodsDetailResult);
                        }
                    } else {
                        if (getView() != null) {

                            getView().loadSearchDetailGoodsFail(MyApplication.getInstance().getResources().getString(R.string.not_data));
                        }
                    }
                } else {
                    if (getView() != null) {

                        getView().loadSearchDetailGoodsFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        netTask.start();
    }
}
