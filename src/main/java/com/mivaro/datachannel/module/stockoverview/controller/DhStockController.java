/*
 * Builds and sends three requests: stock figures, the goods ranking for one field code, and a
 * permission check for a report type. Each method puts its arguments in a JSON object and stores
 * that object's text under one form parameter. It then hands url, parameters and callback to a new
 * VolleyManager, and the result arrives through the callback. The methods are static, and
 * getInstance only records the application context in a static field that they do not read.
 */
package com.mivaro.datachannel.module.stockoverview.controller;

import android.content.Context;

import com.mivaro.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DhStockController {
    private static Context context;

    // 单例
    private final static DhStockController instance = new DhStockController();

    public static String defaultType = "10";
    /**
     * 维护私有化构造,禁止随意创建此类的实例对象
     */
    private DhStockController() {

    }

    // 获取单例
    public synchronized static DhStockController getInstance(Context con) {
        // Keeping the application context instead of the one passed avoids holding an activity in
        // a static field, and passing null stores null. The instance itself is created once, when
        // the class loads.
        context = con == null ? null : con.getApplicationContext();
        return instance;
    }


    /*
       *概述：获取 库存数据
        */
    public static void queryStockData(AjaxCallBackWrapper callback) {
        String url = DhBaseContants.stockDatasUrl;
        AjaxParams params = new AjaxParams();
        JSONObject jo = new JSONObject();
        // The figures request takes no arguments, so an empty JSON object is sent.
        params.put("stockData", jo.toString());
        // 调用异步接口
        new VolleyManager().sendRequest(url, params, callback);

    }

     /*
     *概述：获取 排名数据
      */
    public static void queryStockRank(String fieldCode, AjaxCallBackWrapper callback) {
        try {
            String url = DhBaseContants.stockRankUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jo = new JSONObject();
            // A null fieldCode leaves the key out, since JSONObject.put with a null value removes
            // the mapping.
            jo.put("fieldCode", fieldCode);
            params.put("stockRank", jo.toString());
            // 调用异步接口
            new VolleyManager().sendRequest(url, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

     /*
     *概述：查询用户权限
      */
    public static void queryJurisdiction(String moudle, AjaxCallBackWrapper callback) {
        try{
            // 公共参数
            String url = DhBaseContants.queryJurisdictionUrl;
            AjaxParams params = new AjaxParams();
            // 接口特殊参数
            JSONObject jo = new JSONObject();
            jo.put("reportType", moudle);
            params.put("queryJurisdiction", jo.toString());
            // 调用异步接口
            new VolleyManager().sendRequest(url, params, callback);
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
