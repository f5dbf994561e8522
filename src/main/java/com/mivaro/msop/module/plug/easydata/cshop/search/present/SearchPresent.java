/*
 * Drives the two lists on the search landing screen, keywords and goods. Both use SearchListTask,
 * which picks its endpoint and payload key from its last argument. Each request method builds the
 * task, attaches a callback and starts it, and the outcome goes to the matching load...Success or
 * load...Fail view method. The goods path also collects an image map from the response's photo
 * list and passes it to the view along with the goods. Goods results that carry no rows are
 * reported as failures with the no-data string rather than as successes.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.present;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntityResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.task.SearchListTask;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchIView;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

public class SearchPresent extends XPresent<SearchIView> {

    public void requestKeywordsList(String terType, String dateType, String queryDate, String needDate) {
        // 0 selects the keyword list. SearchListTask treats any value other than 1 the same way.
        YunTaiNetTask netTask = new SearchListTask(terType, dateType, queryDate, needDate, 0);
        netTask.setOnCallback(new AjaxCallBack<KeywordsRoot>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (getView() != null) {
                    getView().loadKeywordsListFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(KeywordsRoot allProduct) {
                super.onSuccess(allProduct);
                if (allProduct != null && allProduct.getKwList() != null) {
                    KeywordsEntityResult keywordsEntityResult = allProduct.getKwList();
                    // A keyword result that EmptyUtil.isNull rejects is shown as no data instead
                    // of being passed to the view.
                    if (EmptyUtil.isNull(keywordsEntityResult)) {
                        if (getView() != null) {

                            getView().loadKeywordsListFail(MyApplication.getInstance().getResources().getString(R.string.not_data));
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadKeywordsListSuccess(keywordsEntityResult);
                        }
                    }
                } else {
                    // When the root exists but has no kwList, the server's errorMsg replaces the
                    // generic text. Only a null root keeps the generic load-failure string.
                    String errorMsg = MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail);
                    if (allProduct != null) {

                        errorMsg = allProduct.getErrorMsg();
                    }
                    if (getView() != null) {

                        getView().loadKeywordsListFail(errorMsg);
                    }
                }
            }
        });
        netTask.start();
    }

    public void requestGoodsList(String terType, String dateType, String queryDate, String needDate) {
        // 1 selects the goods endpoint and makes the task add the photoList parameter.
        YunTaiNetTask netTask = new SearchListTask(terType, dateType, queryDate, needDate, 1);
        netTask.setOnCallback(new AjaxCallBack<GoodsListRoot>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (getView() != null) {

                    getView().loadGoodsListFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(GoodsListRoot allProduct) {
                super.onSuccess(allProduct);
                if (allProduct != null && allProduct.getComList() != null) {
                    GoodsListResult goodsListResult = allProduct.getComList();
                    PhotoListResult photoListResult = allProduct.getPhotoList();
                    // Defaults to an empty map, which is replaced only when the response contains
                    // a photo list.
                    HashMap<String, String> hashMapImageList = new HashMap<>();
                    if (photoListResult != null) {
                        hashMapImageList = photoListResult.getHashMapImageList();
                    }
                    // The flag is compared ignoring case. "Y" with a data list that
                    // EmptyUtil.isEmptyList rejects gives the no-data message, and "Y" with rows
                    // gives success. Any other flag forwards the list's own errorMsg.
                    if ("Y".equalsIgnoreCase(goodsListResult.getReturnFlag())) {
                        if (EmptyUtil.isEmptyList(goodsListResult.getDataList())) {
                            if (getView() != null) {

                                getView().loadGoodsListFail(MyApplication.getInstance().getResources().getString(R.string.not_data));
                            }
                        } else {
                            if (getView() != null) {
                                getView().loadGoodsListSuccess(goodsListResult, hashMapImageList);
                            }
                        }
                    } else {
                        if (getView() != null) {

                            getView().loadGoodsListFail(goodsListResult.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {

                        getView().loadGoodsListFail(MyApplication.getInstance().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        netTask.start();
    }

}
