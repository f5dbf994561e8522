/*
 * Builds and sends the two purchase-order requests. Each static method puts its arguments into a
 * JSONObject and serializes it as one string under a single named form parameter. It then hands
 * the URL, those parameters and the caller's callback to a new VolleyManager. Results reach the
 * caller only through that callback, and a JSONException while building is printed and nothing is
 * sent.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.controller;

import android.content.Context;

import com.mivaro.folder.goods.selfpurchase.base.SPConstants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购订单列表请求接口
 */
public class PurcharseListController {
    /**
     * Page size sent with every query; the list fragment parses this same string to compute the
     * page count, so it must stay a decimal integer other than zero.
     */
    public static String defaultPageSize = "10";
    private static final PurcharseListController instance = new PurcharseListController();

    private PurcharseListController() {
    }

    /**
     * Returns the one eagerly created instance; the context argument is not read.
     */
    public static synchronized PurcharseListController getInstance(Context context) {

        return instance;
    }

    /**
     * 查询采购订单
     *
     * @param callback
     */
    public static void queryOrders(Context mContext, String orderStatus, String orderCode, String pageNo, AjaxCallBackWrapper callback) {
        try {
            String url = SPConstants.purchaseOrderQueryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject ajaxObject = new JSONObject();
            ajaxObject.put("orderStatus", orderStatus);
            ajaxObject.put("orderCode", orderCode);
            ajaxObject.put("pageNo", pageNo);
            ajaxObject.put("pageSize", defaultPageSize);

            // The whole query travels as one JSON string, for example
            // {"orderStatus":"10","orderCode":"","pageNo":"1","pageSize":"10"}.
            params.put("puOrderQuerySe", ajaxObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交采购订单列表
     *
     * @param callback
     */
    public static void postOrderList(Context mContext, JSONArray orderList, AjaxCallBackWrapper callback) {
        try {
            String url = SPConstants.purchaseOrderCompleteUrl;
            AjaxParams params = new AjaxParams();
            JSONObject ajaxObject = new JSONObject();
            // The array is nested inside the object, so the parameter value takes the form
            // {"orderList":[...]}.
            ajaxObject.put("orderList", orderList);
            params.put("puOrCoSe", ajaxObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
