/*
 * Sends a correction for one commodity to the server. submitCorrection puts the item code under
 * the key productCode and the correction text under correctData, then posts both to the URL held
 * in SPConstants through a new VolleyManager. The caller's callback is passed straight through, so
 * all success and failure handling stays with the caller.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.selfpurchase.base.SPConstants;

import net.tsz.afinal.http.AjaxParams;

/**
 * 商品纠错接口
 */

public class SPCommodityCorrectionController {

    /**
     * Shared instance built eagerly when the class loads; the request method is static, so it can
     * be called without it.
     */
    private static final SPCommodityCorrectionController instance = new SPCommodityCorrectionController();

    public static SPCommodityCorrectionController getInstance() {
        return instance;
    }

    private SPCommodityCorrectionController() {
    }

    public static void submitCorrection(String itemCode, String correctData, AjaxCallBack callBack) {
        String url = SPConstants.commodityCorrectionUrl;
        AjaxParams params = new AjaxParams();
        params.put("productCode", itemCode);
        params.put("correctData", correctData);
        // A new VolleyManager is built on every call; nothing is kept between requests.
        VolleyManager vm = new VolleyManager();
        vm.requestWithParams(url, params, callBack);
    }
}
