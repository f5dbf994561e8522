/*
 * Sends requests to two traffic statistics endpoints through VolleyManager and hands each response
 * to the caller's AjaxCallBackWrapper. Both request methods are static, so getInstance only
 * records an application context and returns the one shared instance. The overview query sends
 * three plain form fields by POST. The rank query packs its four filters into a single JSON
 * parameter and sends it by GET.
 */
package com.mivaro.datachannel.module.trafficoverview.controller;

import android.content.Context;

import com.mivaro.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量分析控制器
 */

public class DhTrafficController {

    public static String pageSize = "10";
    /**
     * Created eagerly when the class loads; every getInstance call returns this same object.
     */
    private static final DhTrafficController instance = new DhTrafficController();
    private static Context appContext;

    private DhTrafficController() {

    }

    /**
     * Saves the application context of the argument in the shared static field, or null when the
     * argument is null, and then returns the singleton.
     */
    public synchronized static DhTrafficController getInstance(Context context) {

        appContext = context == null ? null : context.getApplicationContext();

        return instance;
    }

    /**
     * 流量总览统计
     */
    public static void queryFlowOverview(String statisDate, String dateType, String terminalType,
                                         AjaxCallBackWrapper callback) {
        // Each argument is sent as its own form field in the POST body.
        AjaxParams params = new AjaxParams();
        params.put("statisDate", statisDate);
        params.put("dateType", dateType);
        params.put("terminalType", terminalType);
        new VolleyManager().post(DhBaseContants.supplierFlowDataUrl, params, callback);
    }

    /**
     * 流量TOP20列表查询
     */
    public static void queryFlowRank(String fieldCode, String dateType, String terminalType, String statisDate,
                                     AjaxCallBackWrapper callback) {
        try {
            String basis_httpUrl = DhBaseContants.flowRankUrl;
            AjaxParams params = new AjaxParams();
            // The four filters are serialized into one JSON string and sent as the single
            // parameter "flowrank". They are not sent as separate fields.
            JSONObject paramObj = new JSONObject();
            paramObj.put("fieldCode", fieldCode);// 统计类别
            paramObj.put("dateType", dateType);// 日期类型
            paramObj.put("terminalType", terminalType);// 终端类别 'ALL', 'PC', 'MOBILE'
            paramObj.put("statisDate", statisDate);// 统计日期
            params.put("flowrank", paramObj.toString());
            new VolleyManager().get(basis_httpUrl, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
