/*
 * Static entry points for the order-settlement and service-fee requests. Each request method
 * serializes its body to JSON with Gson and puts that string into AjaxParams under one form key
 * chosen for its endpoint. It then posts to a URL constant through a new VolleyManager and hands
 * the caller's callback straight through. No response is read here, so parsing and error handling
 * belong to the callback. getInstance only stores a Context and returns the single instance, and
 * none of the request methods reads that Context.
 */
package com.mivaro.accountcenter.module.ordersettlement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.accountcenter.base.AcBaseContants;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.overpay.OverPayRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeRequestBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Title: AcOrderSettlementController
 * Description:订单订单对账中心主入口
 */
public class AcOrderSettlementController {

    /**
     * Shared by all callers: each getInstance call overwrites it, so it holds whichever Context
     * was passed last.
     */
    private static Context context;

    /**
     * Created when the class loads; with the private constructor this is the only instance there
     * is.
     */
    private static final AcOrderSettlementController instance = new AcOrderSettlementController();

    private AcOrderSettlementController() {
    }

    /**
     * The lock makes concurrent callers' writes of the static context happen one at a time; every
     * caller gets the same instance back.
     */
    public static synchronized AcOrderSettlementController getInstance(Context acontext) {
        context = acontext;
        return instance;
    }

    /**
     * 服务费信息列表
     */
    public static void requestTransactionServiceFeeList(TransactionServiceFeeListRequestBody requestBody,
                                                        AjaxCallBack callbackWrapper) {
        // The request methods differ only in body type, URL constant and form key; the sequence of
        // serialize, wrap under the key, then post is the same in each.
        String urlString = AcContants.accountStatementUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        // Gson writes the body's fields as one JSON object string, and that whole string becomes
        // the value of the single form parameter.
        String jsonStr = gson.toJson(requestBody);
        params.put("accountStatement", jsonStr);
        // A new VolleyManager is built on every call, so nothing is kept between requests.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);

    }

    /**
     * 多条账单支付
     */
    public static void requestOverPay(OverPayRequestBody requestBody, AjaxCallBack callbackWrapper) {
        String urlString = AcContants.overPayConfirmUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        // The body, which holds the comma-joined account numbers, goes under the "overPay" key.
        params.put("overPay", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 服务费详情查询
     */
    public static void requestTransactionServiceFeeDetail(TransactionServiceFeeRequestBody requestBody,
                                                          AjaxCallBack callbackWrapper) {
        String urlString = AcContants.statementDetailUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        // Same pattern as the list request, with the body under "statementDetail" and posted to
        // the statement detail URL.
        params.put("statementDetail", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 订单账单列表接口
     */
    public static void requestOrderSettlementList(OrderSettlementListRequestBody requestBody,
                                                  AjaxCallBack callbackWrapper) {
        String urlString = AcContants.saleOrderListUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        params.put("saleOrderList", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 订单账单详情接口
     */
    public static void requestOrderSettlementDetail(OrderSettlementDetailRequestBody requestBody,
                                                    AjaxCallBack callbackWrapper) {
        String urlString = AcContants.saleOrderDetailUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        params.put("saleOrderDetail", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 销售信息接口
     */
    public static void requestSalesInfo(OrderSettlementSalesInfoRequestBody requestBody,
                                        AjaxCallBack callbackWrapper) {
        String urlString = AcContants.salesInfoUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        params.put("salesInfo", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 退货信息接口
     */
    public static void requestRefundInfo(OrderSettlementRefundInfoRequestBody requestBody,
                                         AjaxCallBack callbackWrapper) {
        String urlString = AcContants.refundInfoUrl;
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBody);
        params.put("refundInfo", jsonStr);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.post(urlString, params, callbackWrapper);
    }

    /**
     * 请求基础配置
     */
    public static void requestBaseConfig(AjaxCallBackWrapper callbackWrapper) {
        // The URL comes from the base constants, not from AcContants, and it is fetched with GET
        // rather than posted.
        String urlString = AcBaseContants.baseConfigUrl;
        VolleyManager volleyManager = new VolleyManager();
        // The null is cast to AjaxParams to pick which get overload it binds to; no parameters are
        // passed.
        volleyManager.get(urlString, (AjaxParams) null, callbackWrapper);
    }

}
