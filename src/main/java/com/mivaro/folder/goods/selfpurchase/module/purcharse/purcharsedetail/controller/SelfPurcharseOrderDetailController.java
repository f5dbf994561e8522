/*
 * Sends the order detail queries to the server. Each method puts its fields into a JSON object,
 * stores that as one string parameter under a fixed name, and sends it with a new VolleyManager
 * through getString, which passes the response to the caller's callback. Both methods are static,
 * so they never use the eagerly built singleton, and both send the shared defaultPageSize as the
 * page size.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.controller;

import android.content.Context;

import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPurcharseOrderDetailController {
    /**
     * Public and mutable: any change applies to the page size of both queries that follow.
     */
    public static String defaultPageSize = "10";
    private static final SelfPurcharseOrderDetailController instance = new SelfPurcharseOrderDetailController();

    private SelfPurcharseOrderDetailController() {
    }

    /**
     * Always returns the one instance built when the class loads; the context is not used.
     */
    public static synchronized SelfPurcharseOrderDetailController getInstance(Context context) {
        return instance;
    }

    /**
     * The context is not used. status, orderCode and pageNo go into the JSON unchanged, and a null
     * value leaves that key out of the JSON.
     */
    public static void queryOrderDetails(Context context, String status, String orderCode, String pageNo, AjaxCallBackWrapper callback) {
        try {
            String url = SPConstants.purchaseOrderDeleteQueryUrl;
            AjaxParams params = new AjaxParams();
            String paramNodeName = "puOrderDetailQuSe";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderStatus", status);
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", defaultPageSize);
            // The server reads the whole query from this one parameter, whose value is the JSON
            // text.
            params.put(paramNodeName, jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callback);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 查询已接单订单
     */
    public static void queryReceivedOrders(Context context, String orderCode, String pageNo, AjaxCallBackWrapper callback) {
        // The same flow as queryOrderDetails, but with a different URL and parameter name, and no
        // orderStatus field.
        try {
            String url = SPConstants.purchaseOrderRequeryUrl;
            AjaxParams params = new AjaxParams();
            String paramNodeName = "puOrderReceivedQuSe";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", defaultPageSize);
            params.put(paramNodeName, jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callback);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
