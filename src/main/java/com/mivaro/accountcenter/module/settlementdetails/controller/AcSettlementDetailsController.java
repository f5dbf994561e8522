/*
 * Sends one paged settlement-detail query. querySettlementDetails packs the delivery date range,
 * commodity code, settlement number, page number and the shared page size into a JSON object. It
 * posts that object as a single string parameter, under the key settlementDetail, to the
 * settlement-detail URL and leaves the response to the supplied callback wrapper. getInstance
 * returns the single shared controller and records the caller's context.
 */
package com.mivaro.accountcenter.module.settlementdetails.controller;

import android.content.Context;

import com.mivaro.accountcenter.base.AcBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AcSettlementDetailsController {
    private static Context context;
    private static final AcSettlementDetailsController instance = new AcSettlementDetailsController();
    /**
     * Page size sent with every query; it is static and public, so changing it affects all later
     * requests.
     */
    public static String pageSize = "10";
    private AcSettlementDetailsController() {
    }

    public synchronized static AcSettlementDetailsController getInstance(Context cxt) {
        context = cxt;
        return instance;
    }

    /**
     * 获取详细结算列表
     *
     * @param setmentNo
     *        结算单号
     * @param deliveryEndDate
     *        发货日期结束日期
     * @param deliveryStartDate
     *        发货日期开始日期
     * @param cmmdtyCode
     *        	商品编码
     * @param pageNo
     *            查询页码数
     * @param wrapper
     *            回调
     */
    public static void querySettlementDetails(String deliveryStartDate, String deliveryEndDate,
                                                 String cmmdtyCode, String setmentNo,String pageNo,
                                                final AjaxCallBackWrapper wrapper) {
        // If adding any value throws JSONException, the stack trace is printed and no request goes
        // out, so the wrapper receives neither success nor failure.
        try {
            String url = AcBaseContants.SETTLEMENT_DETAIL_URL;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deliveryStartDate", deliveryStartDate);
            jsonObject.put("deliveryEndDate", deliveryEndDate);
            jsonObject.put("cmmdtyCode", cmmdtyCode);
            jsonObject.put("setmentNo", setmentNo);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            params.put("settlementDetail", jsonObject.toString());
            VolleyManager helper = new VolleyManager();
            helper.request(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
