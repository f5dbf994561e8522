/*
 * Sends the settlement detail query over the network through a single shared instance. The date
 * range, product code, settlement number and page number are packed into one JSON object together
 * with a fixed page size. That object is sent as the string value of a single form parameter named
 * settlementDetail. The response goes to the caller's callback.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.controller;

import android.content.Context;

import com.mivaro.folder.financial.accountcenter.base.AcBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 结算明细Controller
 */
public class AcSettlementDetailsController {
    /**
     * Page size sent with every query; the activity's check of fewer than 10 rows per page relies
     * on this same value.
     */
    public static String pageSize = "10";
    //单例实现
    private static final AcSettlementDetailsController instance = new AcSettlementDetailsController();
    private AcSettlementDetailsController() {}
    /**
     * Always returns the one eagerly created instance, whatever context is passed.
     */
    public static synchronized AcSettlementDetailsController getInstance(Context context) {
        return instance;
    }
    /**
     * 查询结算明细
     *
     * @param callBackWrapper 请求结果回调
     */
    public void querySettlementDetails(Context context, String deliveryStartDate, String deliveryEndDate, String cmmdtyCode, String setmentNo, String pageNo,AjaxCallBackWrapper callBackWrapper) {
        // If building the JSON throws, the exception is printed, no request is sent and the
        // callback is never invoked.
        try {
            String url = AcBaseContants.settlementDetailUrl;
            AjaxParams params = new AjaxParams();
            JSONObject json = new JSONObject();
            // With org.json a null value removes the key instead of storing it, so a null filter
            // is simply absent from the JSON.
            json.put("deliveryStartDate", deliveryStartDate);
            json.put("deliveryEndDate", deliveryEndDate);
            json.put("cmmdtyCode", cmmdtyCode);
            json.put("setmentNo", setmentNo);
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            // The filters travel as one serialized JSON string under a single parameter rather
            // than as separate form fields.
            params.put("settlementDetail", json.toString());
            new VolleyManager().getString(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
