/*
 * Lazily created singleton that sends analysis queries through a new VolleyManager for each call
 * and hands each response straight to the caller's AjaxCallBack. The two date-based queries send
 * the same app id, date type and date value, and the date type is mapped before sending. The
 * overview query sends only the URL and callback. No state is shared between calls.
 */
package com.mivaro.folder.shop.darwinapplets.task;

import android.text.TextUtils;

import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 数据及概览
 */
public class DarwinAnalysisManagerContrall {

    /**
     * The holder class is initialized on first access, so the instance is built once, on the first
     * call here.
     */
    public static synchronized DarwinAnalysisManagerContrall getInstance() {
        return DarwinAnalysisManagerContrall.EasyDataManagerControllrHolder.instance;
    }

    /**
     * Requests the date-selector URL through the two-argument postString, so no body parameters go
     * with the request.
     */
    public void queryAnalysisOverview(AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(DarwinConst.selectorDateUrl, ajaxCallBack);

    }

    public void queryDateAnalysis(String authorizerAppid, String dateType, String dateValue, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        params.put("authorizerAppid", authorizerAppid);
        // "CD" is sent to the server as a day query
        params.put("dateType", "CD".equals(dateType) ? "D" : dateType);
        params.put("dateValue", dateValue);

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(DarwinConst.flowCoreMetricsUrl, params, ajaxCallBack);
    }

    /**
     * Uses the same date mapping as queryDateAnalysis but targets the order metrics URL. A null or
     * empty field list is sent as an empty string rather than left out, so fields=null becomes
     * fields="".
     */
    public void queryAnalysisWithFields(String authorizerAppid, String dateType, String dateValue, String fields, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        params.put("authorizerAppid", authorizerAppid);
        params.put("dateType", "CD".equals(dateType) ? "D" : dateType);
        params.put("dateValue", dateValue);
        params.put("fields", TextUtils.isEmpty(fields) ? "" : fields);

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(DarwinConst.orderCoreMetricsUrl, params, ajaxCallBack);
    }


    /**
     * Private, so the holder's instance is the only one.
     */
    private DarwinAnalysisManagerContrall() {
    }

    public static class EasyDataManagerControllrHolder {
        private static final DarwinAnalysisManagerContrall instance = new DarwinAnalysisManagerContrall();
    }
}
