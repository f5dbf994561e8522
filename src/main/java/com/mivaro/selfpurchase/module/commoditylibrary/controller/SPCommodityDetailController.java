/*
 * Fetches commodity detail data over the network. queryDetail sends an apply code and an item code
 * to the detail URL from SPConstants. sendRequest fetches any ready-made URL without extra
 * parameters. Both are static, build their own VolleyManager and hand the caller's callback
 * through untouched, so no state is shared between calls.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.selfpurchase.base.SPConstants;

import net.tsz.afinal.http.AjaxParams;

/**
 * 商品详情接口
 */

public class SPCommodityDetailController {

    private static final SPCommodityDetailController instance = new SPCommodityDetailController();

    private SPCommodityDetailController() {
    }

    public static SPCommodityDetailController getInstance() {
        return instance;
    }

    /**
     * Unlike getInstance, which returns the one shared object, this builds a fresh object each
     * time; with only static request methods, neither carries state.
     */
    public static SPCommodityDetailController newInstance() {
        SPCommodityDetailController controller = new SPCommodityDetailController();
        return controller;
    }


    /**
     * The item code is sent under the key productCode, not itemCode.
     */
    public static void queryDetail(String applyCode, String itemCode, AjaxCallBack callBack) {
        String url = SPConstants.myProductDetailUrl;
        AjaxParams params = new AjaxParams();
        params.put("applyCode", applyCode);
        params.put("productCode", itemCode);
        VolleyManager vm = new VolleyManager();
        vm.requestWithParams(url, params, callBack);
    }

    /**
     * Uses request rather than requestWithParams, so the whole query must already be in
     * requestUrl.
     */
    public static void sendRequest(String requestUrl, AjaxCallBack callBack) {
        VolleyManager vm = new VolleyManager();
        vm.request(requestUrl, callBack);
    }
}
