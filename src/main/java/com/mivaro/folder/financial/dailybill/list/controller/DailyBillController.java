/*
 * Builds and sends the daily bill list query. The date range, store code and paging values are
 * packed into one JSON object, sent as the single "data" parameter to the URL from
 * DailyBillContants. The caller's callback receives the reply. A single eagerly created instance
 * serves every caller.
 */
package com.mivaro.folder.financial.dailybill.list.controller;

import android.content.Context;

import com.mivaro.folder.financial.dailybill.base.DailyBillContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日结对账controller类
 */

public class DailyBillController {
    //保证这个类的实例是唯一的
    private DailyBillController() {
    }

    private static final DailyBillController instance = new DailyBillController();

    /**
     * The context argument is ignored; the same instance built at class load is always returned.
     */
    public static synchronized DailyBillController getInstance(Context context) {
        return instance;
    }

    /**
     * Every value goes out as a string, under the keys startTime and endTime for the two dates. A
     * null argument is passed to JSONObject as is.
     */
    public void queryDailyBillList(String startDate, String endDate, String storeCode, String pageNo, String pageSize, final AjaxCallBackWrapper callBackWrapper) {
        try {
            String url = DailyBillContants.dailyBillUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jObject = new JSONObject();
            jObject.put("startTime", startDate);
            jObject.put("endTime", endDate);
            jObject.put("storeCode", storeCode);
            jObject.put("pageNo", pageNo);
            jObject.put("pageSize", pageSize);
            params.put("data", jObject.toString());
            // A new VolleyManager is created for each query, so nothing is kept between calls.
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.getString(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
