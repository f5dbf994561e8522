/*
 * Loads the two parts of a keyword detail screen through separate requests. requestDetailKeywords
 * fetches the detail data and requestDetailKeywordsChart fetches trend data for the chart. Each
 * request builds its own task, registers a callback and starts it, so the two can be issued in any
 * order. Their results arrive independently, each to its own pair of view methods. Keyword detail
 * succeeds on any non-null root, while the chart also needs a non-null trend list and a return
 * flag of "Y". Every view call is guarded by a getView() null check.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.present;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail.KeywordsDetailRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.task.SearchDetailKeywordsChartTask;
import com.mivaro.msop.module.plug.easydata.cshop.search.task.SearchDetailKeywordsTask;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchDetailKeywordsIView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;

public class SearchDetailKeywordsPresent extends XPresent<SearchDetailKeywordsIView> {
    /**
     * needDate is sent with this request but not with the chart request, which takes only four
     * arguments.
     */
    public void requestDetailKeywords(String terType, String dateType, String queryDate, String needDate, String keyword) {
        YunTaiNetTask netTask = new SearchDetailKeywordsTask(terType, dateType, queryDate, needDate, keyword);
        netTask.setOnCallback(new AjaxCallBack<KeywordsDetailRoot>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (getView() != null) {

                    getView().loadDetailKeywordsFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(KeywordsDetailRoot keywordsDetailRoot) {
                super.onSuccess(keywordsDetailRoot);
                // Only the root's presence is checked. Its contents go to the view as they are, so
                // any emptiness inside the root is left for the view to handle.
                if (keywordsDetailRoot != null) {

                    if (getView() != null) {
                        getView().loadDetailKeywordsSuccess(keywordsDetailRoot);
                    }
                } else {
                    if (getView() != null) {

                        getView().loadDetailKeywordsFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        netTask.start();
    }

    public void requestDetailKeywordsChart(String terType, String dateType, String queryDate, String keyword) {
        YunTaiNetTask netTask = new SearchDetailKeywordsChartTask(terType, dateType, queryDate, keyword);
        netTask.setOnCallback(new AjaxCallBack<EasyGoodsTrendResult>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (getView() != null) {

                    getView().loadDetailKeywordsChartFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(EasyGoodsTrendResult goodsTrendResult) {
                super.onSuccess(goodsTrendResult);
                // Examples: a result with a trend list and returnFlag "y" counts as success,
                // because the comparison ignores case. Flag "N" forwards the server's own
                // errorMsg. A null result or a null trend list falls back to the generic failure
                // text.
                if (goodsTrendResult != null && goodsTrendResult.getTrendList() != null) {
                    if ("Y".equalsIgnoreCase(goodsTrendResult.getReturnFlag())) {
                        if (getView() != null) {
                            getView().loadDetailKeywordsChartSuccess(goodsTrendResult);
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadDetailKeywordsChartFail(goodsTrendResult.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {

                        getView().loadDetailKeywordsChartFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        netTask.start();
    }
}
