/*
 * Sends the unsalable-warning list query. The caller's parameter map is serialized to JSON with
 * Gson and sent under the single form key "unsalableWarnList" to queryUrl, and the reply goes to
 * the given callback. A single shared instance is used through getInstance.
 */
package com.mivaro.msop.module.plug.unsalable.controller;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.Map;

public class UnSaleableWarnController {
    private static final UnSaleableWarnController instance = new UnSaleableWarnController();

    /**
     * Reads the service base URL from the environment config using the application context.
     * queryUrl concatenates this once, during static initialisation, so a later environment change
     * is not picked up.
     */
    public static String baseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    //查询呆滞品预警信息
    public static String queryUrl = baseUrl() + "msopweb/gateway/unsalableWarn/unsalableWarnList/query";

    private UnSaleableWarnController() {

    }

    public static UnSaleableWarnController getInstance() {
        return instance;
    }

    /**
     * Builds a new VolleyManager for each call. params is a raw Map, so Gson serializes whatever
     * keys the caller puts in.
     */
    public void queryUnsalableWarnList(Map params,AjaxCallBack callBack){
        VolleyManager volleyManager = new VolleyManager();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("unsalableWarnList",new Gson().toJson(params));
        volleyManager.getString(queryUrl,ajaxParams,callBack);
    }
}
