/*
 * Singleton that loads one page of the commodity library by posting paging and status filters to
 * SPConstants.myLibraryUrl. The response is parsed as a CommodityListModel and forwarded to an
 * AjaxCallBackLister, which gets either the page or the network error.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListModel;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SPCommodityListController {

    private static final SPCommodityListController instance = new SPCommodityListController();

    private SPCommodityListController() {

    }

    public static SPCommodityListController getInstance() {
        return instance;
    }

    public void loadCommodityList(int page, int pageSize, final String applyStatus, final String contentStatus, final boolean isRefresh,
                                  final AjaxCallBackLister callBackLister) {
        String url = SPConstants.myLibraryUrl;
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // pageNo and pageSize are sent as given, while isRefresh is not sent at all.
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        params.put("applyStatus", applyStatus);
        params.put("contentStatus", contentStatus);
        VolleyManager manager = new VolleyManager();
        // The wrapper calls the base callback first, then forwards only if a listener was
        // supplied, so a null listener simply drops the result.
        manager.postString(url, params, new AjaxCallBack<CommodityListModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (callBackLister != null) {
                    callBackLister.showError(error);
                }
            }

            @Override
            public void onSuccess(CommodityListModel responseBody) {
                super.onSuccess(responseBody);
                if (callBackLister != null) {
                    // isRefresh comes back unchanged, letting the caller tell whether this page
                    // answers a refresh.
                    callBackLister.showData(isRefresh, responseBody);
                }
            }
        });
    }

    /**
     * Result sink for loadCommodityList. showData also carries back the caller's isRefresh flag.
     */
    public interface AjaxCallBackLister {
        void showData(boolean isRefresh, CommodityListModel responseBody);

        void showError(VolleyNetError error);
    }
}
