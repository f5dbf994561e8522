/*
 * Sends the settlement-list query for one page to the server. The filter and paging values are
 * packed into one JSON object, which is sent as the single form parameter "settlementList" through
 * a new VolleyManager to SETTLEMENT_LIST_URL. The caller's AjaxCallBackWrapper receives the reply.
 * getInstance only stores an application context in shared static state, and queryList is static,
 * so it does not depend on that context. If building the JSON throws, the exception is printed, no
 * request is sent and the callback is never called.
 */
package com.mivaro.accountcenter.module.settlementlist.controller;

import android.content.Context;

import com.mivaro.accountcenter.base.AcBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AcSettlementListController {
    private static Context context;
    private static final AcSettlementListController instance = new AcSettlementListController();

    private AcSettlementListController() {
    }

    public static synchronized AcSettlementListController getInstance(
            Context mcontext) {
        // Each call replaces the shared static context; only the last caller's application
        // context is kept.
        context = mcontext == null ? null : mcontext.getApplicationContext();
        return instance;
    }

    /**
     * Page size sent with every query; it is public and mutable, so any change applies to all
     * later queries.
     */
    public static String  pageSize= "10";




    /**
     * @description 查询结算单接口
     */
    public static void queryList(String acountDateBegin,String acountDateEnd,String settlementAuditFlag, String periodCode, String acountNumber,String companyCode,String pageNo,
                                 AjaxCallBackWrapper listCallback) {
        try {
            String url = AcBaseContants.SETTLEMENT_LIST_URL;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("startAcountDate", acountDateBegin);
            jsonObject.put("endAcountDate", acountDateEnd);
            // The periodCode argument is sent under the key "areaID".
            jsonObject.put("areaID", periodCode);
            // The settlementAuditFlag argument is sent under the key "isSign".
            jsonObject.put("isSign", settlementAuditFlag);
            jsonObject.put("acountNumber",acountNumber);
            jsonObject.put("companyCode",companyCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // The whole filter travels as one string value, so the server receives serialized JSON
            // inside an ordinary form field.
            params.put("settlementList", jsonObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(url, params, listCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
