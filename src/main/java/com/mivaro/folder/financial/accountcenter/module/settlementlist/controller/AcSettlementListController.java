/*
 * Sends settlement-list queries to the server. Each query method packs its filters and the shared
 * page size into one JSON object and sends it as the single request parameter "settlementList"
 * through VolleyManager.getString. The reply goes straight to the caller's callback. The one
 * shared instance keeps no per-request state, so calls may overlap.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.controller;

import android.content.Context;

import com.mivaro.folder.financial.accountcenter.base.AcBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AcSettlementListController {
    /**
     * Created eagerly and handed out by getInstance; the private constructor keeps it the only
     * instance.
     */
    private static final AcSettlementListController INSTANCE = new AcSettlementListController();
    /**
     * Page size sent with every query. Both methods read it at call time, so changing this static
     * field affects all later requests. The fragment treats fewer than 10 rows as the last page,
     * which matches this value.
     */
    public static String pageSize = "10";

    private AcSettlementListController() {
    }

    /**
     * The context argument is not used; every call returns the same instance.
     */
    public static synchronized AcSettlementListController getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * 查询结算清单
     * @param context
     * @param startAcountDate 开始时间
     * @param endAcountDate   结束时间
     * @param isSign
     * @param areaID
     * @param acountNumber
     * @param companyCode
     * @param pageNo          页码
     * @param callback
     */
    public void querySettlementList(Context context, String startAcountDate, String endAcountDate,String isSign,String areaID,
                                     String acountNumber, String companyCode, String pageNo, final AjaxCallBackWrapper callback){
        // If building the JSON throws, the exception is only printed, no request is sent, and the
        // callback is never invoked.
        try {
            String url    = AcBaseContants.settlementListUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startAcountDate"  , startAcountDate);
            jsonObject.put("endAcountDate",endAcountDate);
            jsonObject.put("areaID",areaID);
            jsonObject.put("isSign",isSign);
            jsonObject.put("acountNumber"   , acountNumber);
            jsonObject.put("companyCode",companyCode);
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("pageSize", pageSize);
            /** 定义请求参数 */
            params.put("settlementList"  , jsonObject.toString());
            VolleyManager mVolleyManager = new VolleyManager();
            /** 发起请求 */
            mVolleyManager.getString(url, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The search screen's query: the list query with the order number as one more filter.
     */
    public void getSettlementList(Context context, String startAcountDate, String endAcountDate, String isSign,
                                  String acountNumber, String orderNo, String companyCode, String pageNo,
                                  final AjaxCallBackWrapper callback) {
        // Sends to the same URL as querySettlementList, but adds an orderNo key and sends no
        // areaID key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startAcountDate", startAcountDate);
            jsonObject.put("endAcountDate", endAcountDate);
            jsonObject.put("isSign", isSign);
            jsonObject.put("acountNumber", acountNumber);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("companyCode", companyCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            AjaxParams params = new AjaxParams();
            params.put("settlementList", jsonObject.toString());
            new VolleyManager().getString(AcBaseContants.settlementListUrl, params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
