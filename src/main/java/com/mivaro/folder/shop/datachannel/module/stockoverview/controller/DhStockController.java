/*
 * Builds the three stock report requests and hands each to a new VolleyManager, with the caller's
 * AjaxCallBackWrapper receiving the response. Each request sends one parameter whose value is a
 * JSON string. The class keeps no state besides its single shared instance.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.controller;

import android.content.Context;

import com.mivaro.folder.shop.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DhStockController {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final DhStockController instance = new DhStockController();

    private DhStockController() {
    }

    public static synchronized DhStockController getInstance(Context mContext) {
        return instance;
    }

    public void queryJurisdiction(Context context, String reportType, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = DhBaseContants.jurisdictionUrl;
            AjaxParams params = new AjaxParams();
            JSONObject bizContentObject = new JSONObject();
            // The report type is wrapped as {"reportType": ...} under the parameter
            // queryJurisdiction. If building the JSON throws, the error is printed and no request
            // is sent, so the callback is never called.
            bizContentObject.put("reportType", reportType);
            params.put("queryJurisdiction", bizContentObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.getString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void getStockData(Context context, AjaxCallBackWrapper ajaxCallBackWrapper) {
        String url = DhBaseContants.stockDatasUrl;
        AjaxParams params = new AjaxParams();
        JSONObject bizContentObject = new JSONObject();
        // An empty JSON object, serialized as {}, is sent under stockData.
        params.put("stockData", bizContentObject.toString());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, ajaxCallBackWrapper);
    }


    public void getStockRank(Context context, String fieldCode, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String url = DhBaseContants.stockRankUrl;
            AjaxParams params = new AjaxParams();
            JSONObject bizContentObject = new JSONObject();
            // The field code, such as atpQty from DhStockTopFragment, is sent as {"fieldCode":
            // ...} under stockRank; a JSON failure is printed and sends nothing.
            bizContentObject.put("fieldCode", fieldCode);
            params.put("stockRank", bizContentObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.getString(url, params, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
