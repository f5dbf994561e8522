/*
 * Sends the cost-management queries to the gateway. Each static query method packs its arguments
 * into a JSONObject, puts that object's string form under one form parameter named after the
 * query, and passes it with the matching AcCostContants URL to a new VolleyManager; the reply
 * reaches the caller only through the given AjaxCallBackWrapper. The deposit, platform-fee and
 * service-fee queries are paged and all read the shared pageSize. If building the JSON throws, the
 * exception is printed and no request is made, so the callback is never called.
 */
package com.mivaro.accountcenter.module.costmanagement.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AcCostController {

    /**
     * Single instance returned by getInstance; the query methods are static and do not use it.
     */
    private static final AcCostController instance = new AcCostController();
    /**
     * Shared page size sent by every paged query; AcBondActivity parses it with Integer.parseInt
     * to count pages, so it must stay a decimal integer string, and changing it changes both.
     */
    public static String pageSize = "10";
    private static Context context;

    private AcCostController() {
    }

    /**
     * Stores the given context in a static field, replacing whatever an earlier caller stored, and
     * returns the single instance; the query methods shown do not read that context.
     */
    public static synchronized AcCostController getInstance(Context context) {
        AcCostController.context = context;
        return instance;
    }

    /**
     * 保证金查询
     */
    public static void queryDeposit(String orderType, String pageNo, AjaxCallBackWrapper callBack) {

        try {
            String url = AcCostContants.depositQueryUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderType", orderType);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // For orderType "all" and pageNo "1" the parameter "deposit" holds a JSON string with
            // orderType "all", pageNo "1" and pageSize "10".
            ajaxParams.put("deposit", jsonObject.toString());

            // A fresh VolleyManager is built for each request; nothing is shared between calls
            // here.
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /***
     * 获取电子回单
     */
    public static void queryReceipt(String payNum, String typeCode, AjaxCallBackWrapper callBack) {

        try {
            String url = AcCostContants.receiptUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payNum", payNum);
            jsonObject.put("typeCode", typeCode);
            // Not paged: only the payment number and type code are sent, under the parameter
            // "receipt".
            ajaxParams.put("receipt", jsonObject.toString());

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /***
     * 平台费用查询
     */
    public static void queryPlatformFee(String queryTime, String pageNo, AjaxCallBackWrapper callBack) {

        try {
            String url = AcCostContants.platformFeeUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryTime", queryTime);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            ajaxParams.put("platformFee", jsonObject.toString());

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /***
     * 费用账单查询
     */
    public static void queryPlatformStatement(String queryTime, AjaxCallBackWrapper callBack) {

        try {
            String url = AcCostContants.platformStatementUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryTime", queryTime);
            // Not paged, unlike queryPlatformFee: only queryTime is sent.
            ajaxParams.put("platformStatement", jsonObject.toString());

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /***
     * 根据服务类型查询活动类型
     */
    public static void queryActivityType(String serviceCode, AjaxCallBackWrapper callBack) {

        try {
            String url = AcCostContants.activityTypeUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceCode", serviceCode);
            ajaxParams.put("activityType", jsonObject.toString());

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /***
     * 查询服务费
     */
    public static void queryServeFee(String typeCode, String startTime, String endTime, String pageNo, AjaxCallBackWrapper
            callBack) {

        try {
            String url = AcCostContants.serveFeeUrl;

            AjaxParams ajaxParams = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("typeCode", typeCode);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // The only query with a time range, sent as startTime and endTime together with the
            // page fields.
            ajaxParams.put("serveFee", jsonObject.toString());

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.request(url, ajaxParams, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
