/*
 * Builds and sends the two purchase-order requests: a paged order query and a confirmation of a
 * list of orders. Each method wraps its arguments in a JSON object, puts that object's text under
 * one form key, and hands it to a new VolleyManager with a URL from SPConstants, so the reply
 * reaches only the caller's callback. getInstance only stores the context, and neither static
 * request method reads it.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.selfpurchase.base.SPConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurcharseListController {
    private static Context context;
    private static final PurcharseListController instance = new PurcharseListController();
    /**
     * Sent as the page size of every query and parsed as an int by the list fragment to count
     * pages, so it must stay a positive integer string.
     */
    public static String pageSize = "10";

    private PurcharseListController() {
    }

    public static synchronized PurcharseListController getInstance(Context mContext) {
        context = mContext;
        return instance;
    }

    /*采购订单查询*/
    public static void queryOrders(String orderStatus, String orderCode, String pageNo, AjaxCallBackWrapper callback) {
        try {
            String url = SPConstants.purchaseOrderQueryUrl;

            VolleyManager u = new VolleyManager();
            AjaxParams params = new AjaxParams();

            JSONObject json_OrderQuerySE = new JSONObject();
            json_OrderQuerySE.put("orderStatus", orderStatus);
            json_OrderQuerySE.put("orderCode", orderCode);
            json_OrderQuerySE.put("pageNo", pageNo);
            json_OrderQuerySE.put("pageSize", pageSize);

            params.put("puOrderQuerySe", json_OrderQuerySE.toString());
            u.sendRequest(url, params, callback);

        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed, so no request is sent and the
            // callback is never called.
            e.printStackTrace();
        }

    }
    /*采购订单确认*/
    public static void confirmOrders(JSONArray orders, AjaxCallBackWrapper callback) {
        try {
            String url = SPConstants.purchaseOrderCompleteUrl;

            VolleyManager u = new VolleyManager();
            AjaxParams params = new AjaxParams();

            JSONObject json_puOrCoSe = new JSONObject();
            json_puOrCoSe.put("orderList", orders);

            params.put("puOrCoSe", json_puOrCoSe.toString());
            u.sendRequest(url, params, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
