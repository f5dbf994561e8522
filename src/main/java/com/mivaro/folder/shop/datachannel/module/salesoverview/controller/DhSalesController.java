/*
 * Builds and sends the two sales-data requests, each through a new VolleyManager, and passes the
 * responses to the caller's AjaxCallBackWrapper. It keeps no per-request state, so one shared
 * instance serves every caller. An exception raised while a request is being built is printed and
 * swallowed, and in that case the callback is never invoked.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.controller;

import android.content.Context;

import com.mivaro.folder.shop.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class DhSalesController {

    private static final DhSalesController instance = new DhSalesController();

    private DhSalesController() {
    }

    /**
     * Returns the single instance created when the class loads; the Context argument plays no part
     * in choosing or building it.
     */
    public static synchronized DhSalesController getInstance(Context context) {
        return instance;
    }


    /**
     * description:根据日期和时间类型请求数据
     *
     * @param context             Context
     * @param date                日期
     * @param dateType            "D": 近7天  "M":近6个月  "W":近4周
     * @param ajaxCallBackWrapper ajaxCallBackWrapper
     */
    public void requestFormattedUrl(Context context, String date, String dateType, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            // MessageFormat puts date in place of {0} and dateType in place of {1}; for example,
            // dateType "W" fills {1} with W. A single quote in the template counts as
            // MessageFormat quoting and is not copied literally.
            String execUrl = MessageFormat.format(DhBaseContants.supplierSaleDataUrl, date, dateType);
            new VolleyManager().getString(execUrl, ajaxCallBackWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description:根据指标、时间类型和日期请求数据
     *
     * @param fieldCode           指标编码
     * @param dateType            "D": 近7天  "M":近6个月  "W":近4周
     * @param statisDate          统计日期
     * @param ajaxCallBackWrapper callback
     */
    public void requestSaleData(Context context, String fieldCode, String dateType, String statisDate, AjaxCallBackWrapper ajaxCallBackWrapper) {
        try {
            String execUrl = DhBaseContants.saleDataUrl;
            AjaxParams ajaxParams = new AjaxParams();
            // All three filters go as one JSON string under the single parameter saleData, not as
            // separate parameters.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldCode", fieldCode);
            jsonObject.put("dateType", dateType);
            jsonObject.put("statisDate", statisDate);
            ajaxParams.put("saleData", jsonObject.toString());
            new VolleyManager().getString(execUrl, ajaxParams, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
