/*
 * Sends the order-settlement and transaction-service-fee requests of the account center and hands
 * each response to the caller's callback. Each request method serializes its request body to JSON
 * with Gson and puts that whole string into AjaxParams as one form field, named for the operation.
 * It then posts the params to the matching AcContants URL through a fresh VolleyManager. The class
 * holds no state besides its single shared instance, so its methods can be called in any order.
 * The base-config call is the only GET and sends no body.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.financial.accountcenter.base.AcBaseContants;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay.OverPayRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeRequestBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 财务中心，订单结算控制类,用于统一管理所有模块下的业务
 */
public class AcOrderSettlementController {

    /**
     * Created eagerly when the class loads, so no lazy-initialization race exists and getInstance
     * has nothing to build.
     */
    private static final AcOrderSettlementController instance = new AcOrderSettlementController();

    /**
     * Private so the shared instance above is the only one.
     */
    private AcOrderSettlementController() {

    }

    /**
     * The context argument is ignored; every call returns the same instance whatever context is
     * passed.
     */
    @SuppressWarnings("unused")
    public static synchronized AcOrderSettlementController getInstance(Context context) {
        return instance;
    }

    /**
     * 加载配置
     */
    public void requestBaseConfig(AjaxCallBackWrapper handler) {
        // A new VolleyManager is made on every call and nothing is cached between requests.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(AcBaseContants.currentDateUrl, handler);
    }

    /**
     * 订单结算详情
     */
    public void getOrderSettlementDetail(OrderSettlementDetailRequestBody requestEntity, AjaxCallBack handler) {
        String url = AcContants.saleOrderDetailUrl;
        AjaxParams params = new AjaxParams();
        // The entire request body travels as the JSON text of a single form field whose key is
        // "saleOrderDetail", not as separate fields.
        params.put("saleOrderDetail", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 订单结算列表
     */
    public void getOrderSettlementList(OrderSettlementListRequestBody requestEntity, AjaxCallBack handler) {
        String url = AcContants.saleOrderListUrl;
        AjaxParams params = new AjaxParams();
        // Same pattern as the detail request, with the key "saleOrderList" and the list URL.
        params.put("saleOrderList", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 退货结算清单
     */
    public void getRefundInfo(OrderSettlementRefundInfoRequestBody requestEntity, AjaxCallBack handler) {
        String url = AcContants.refundInfoUrl;
        AjaxParams params = new AjaxParams();
        params.put("refundInfo", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 销售结算清单
     */
    public void getSalesInfo(OrderSettlementSalesInfoRequestBody requestEntity, AjaxCallBack handler) {
        String url = AcContants.salesInfoUrl;
        AjaxParams params = new AjaxParams();
        params.put("salesInfo", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 交易服务费补差支付提交
     */
    public void getOverPay(OverPayRequestBody requestEntity, AjaxCallBack handler) {
        // Despite the get prefix this submits the payment: the body, holding the service type and
        // the selected account numbers, is posted to the confirm URL.
        String url = AcContants.overPayConfirmUrl;
        AjaxParams params = new AjaxParams();
        params.put("overPay", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 交易服务费对账单内容详情
     */
    public void getTransactionServiceFeeDetail(TransactionServiceFeeRequestBody requestEntity, AjaxCallBack handler) {
        String url = AcContants.statementDetailUrl;
        AjaxParams params = new AjaxParams();
        params.put("statementDetail", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }

    /**
     * 交易服务费列表
     */
    public void getTransactionServiceFeeList(TransactionServiceFeeListRequestBody requestEntity, AjaxCallBack handler) {
        // Called by the fee list fragment for every page, with the page number, page size, status
        // and service type set on the body.
        String url = AcContants.accountStatementUrl;
        AjaxParams params = new AjaxParams();
        params.put("accountStatement", new Gson().toJson(requestEntity));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, handler);
    }
}
