/*
 * Issues commodity detail requests through VolleyManager. getInstance returns one eagerly created
 * shared object and newInstance a fresh one; neither holds state, so both behave alike.
 * submitApply posts applyCode and productCode to SPConstants.myProductDetailUrl, and loadDetail
 * issues a GET. Both report to the given AjaxCallBack.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SPCommodityDetailController {

    private static final SPCommodityDetailController instance = new SPCommodityDetailController();

    private SPCommodityDetailController() {
    }

    public static SPCommodityDetailController getInstance() {
        return instance;
    }

    public static SPCommodityDetailController newInstance() {
        return new SPCommodityDetailController();
    }

    public void submitApply(String applyCode,String productCode,AjaxCallBack back) {

        String url = SPConstants.myProductDetailUrl;
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("applyCode",applyCode);
        params.put("productCode",productCode);
        new VolleyManager().postString(url, params, back);

    }

    public void loadDetail(String productCode,AjaxCallBack back) {
        new VolleyManager().getString(productCode,back);
    }
}
