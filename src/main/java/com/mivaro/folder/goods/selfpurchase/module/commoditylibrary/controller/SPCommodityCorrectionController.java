/*
 * Eagerly created singleton that posts a commodity correction. submitCorrection sends productCode
 * and correctData to SPConstants.commodityCorrectionUrl through a new VolleyManager, and the
 * caller's AjaxCallBack receives the result. Each call builds its own parameters and manager, so
 * the instance holds no state.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SPCommodityCorrectionController {

    private static final SPCommodityCorrectionController instance = new SPCommodityCorrectionController();

    private SPCommodityCorrectionController() {
    }

    public static SPCommodityCorrectionController getInstance() {
        return instance;
    }

    public void submitCorrection(String productCode,String correctData,AjaxCallBack back) {

        String url = SPConstants.commodityCorrectionUrl;
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("productCode",productCode);
        params.put("correctData",correctData);
        new VolleyManager().postString(url, params, back);
    }
}
