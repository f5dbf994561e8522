/*
 * Issues the invoice and billing requests of the account center. Every method is static and
 * follows one pattern: it reads a URL from AcContants, packs the request fields into a single JSON
 * string stored under one named parameter, and hands it to a fresh VolleyManager as a GET or a
 * POST. No method returns a value, so the outcome arrives only through the callback. Requests
 * built field by field use org.json JSONObject, while those given a request body or a list use
 * Gson. Paged queries add pageSize from the shared defaultPageSize field.
 */
package com.mivaro.accountcenter.module.invoicemanagement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：发票Controller
 */

public class AcController {
    private static Context context = null;

    private static final AcController instance = new AcController();

    private AcController() {
    }

    /**
     * Synchronized so concurrent callers do not interleave the write; each call replaces the
     * stored context with the one passed in and returns the same single instance.
     */
    public static synchronized AcController getInstance(Context mcontext) {
        context = mcontext;
        return instance;
    }

    /**
     * Sent as pageSize by queryAppliedTickets and queryBatchNotInvoice; it is public and mutable,
     * so a change here affects every later paged request.
     */
    public static String defaultPageSize = "10";

    /**
     * 开票数量接口
     *
     * @param ajaxCallBack
     */
    public static void queryTicketNum(AjaxCallBackWrapper ajaxCallBack) {
        String url = AcContants.ticketNumUrl;
        AjaxParams params = new AjaxParams();

        /**
         * 请求入参
         */
        JSONObject requestBody = new JSONObject();

        // The request carries an empty JSON object, so ticketNum holds the text {} and the server
        // receives no fields.
        params.put("ticketNum", requestBody.toString());
        new VolleyManager().get(url, params, ajaxCallBack);


    }

    /**
     * 开票服务查询接口
     *
     * @param queryType    查询类型
     * @param ajaxCallBack
     */
    public static void queryServiceInfo(String queryType, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.serviceInfoUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so a null queryType
            // is left out of the JSON rather than sent as null; the same holds for the other
            // string fields put this way below.
            requestBody.put("queryType", queryType);

            params.put("serviceInfo", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 待申请的开票列表
     *
     * @param serviceType  发票CODE
     * @param ajaxCallBack
     */
    public static void queryTodoTicket(String serviceType, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.todoTicketUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            requestBody.put("serviceType", serviceType);

            params.put("todoTicket", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 已申请的开票列表
     *
     * @param applyState   申请状态
     * @param serviceType  发票CODE
     * @param pageNo       页码
     * @param ajaxCallBack
     */
    public static void queryAppliedTickets(String applyState, String serviceType, String pageNo, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.appliedTicketUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            requestBody.put("applyState", applyState);
            requestBody.put("serviceType", serviceType);
            // pageNo is stored as a JSON string, not a number, and so is pageSize.
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", defaultPageSize);

            params.put("appliedTicket", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入开票页面SDK自己处理，确认完该操作后调用此接口
     *
     * @param businessNum  业务单号
     * @param serviceType  发票CODE
     * @param operType     操作类型
     * @param ajaxCallBack
     */
    public static void confirmOperBill(String businessNum, String serviceType, String operType, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.operBillConfirmUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            requestBody.put("businessNum", businessNum);
            requestBody.put("serviceType", serviceType);
            requestBody.put("operType", operType);

            params.put("operBill", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据开票号查询代开单已申请发票明细
     *
     * @param orderCode    开票号
     * @param serviceType  发票CODE
     * @param ajaxCallBack
     */
    public static void queryOneAppliedTicket(String orderCode, String serviceType, AjaxCallBackWrapper ajaxCallBack) {

        try {
            String url = AcContants.oneAppliedTicketUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            // The order code is sent under the key businessNum, the same key confirmOperBill uses.
            requestBody.put("businessNum", orderCode);
            requestBody.put("serviceType", serviceType);

            params.put("oneAppliedTicket", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 开票地址及方式显示
     *
     * @param ajaxCallBack
     */
    public static void queryBillInfo(AjaxCallBackWrapper ajaxCallBack) {
        String url = AcContants.billInfoUrl;
        AjaxParams params = new AjaxParams();

        /**
         * 请求入参
         */
        JSONObject requestBody = new JSONObject();

        params.put("billInfo", requestBody.toString());
        new VolleyManager().get(url, params, ajaxCallBack);

    }

    /**
     * 发票寄送方式及地址维护接口
     *
     * @param billWayCode  开票方式编码
     * @param telNo        电话
     * @param invoiceList  发票信息列表
     * @param ajaxCallBack
     */
    public static void saveBill(String billWayCode, String telNo, List<HashMap<String, String>> invoiceList, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.saveBillUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("billWayCode", billWayCode);
            requestMap.put("telNo", telNo);
            // Gson writes the list of maps as a JSON array of objects; the key is spelled
            // invoceList, and renaming it changes the request the server receives.
            requestMap.put("invoceList", invoiceList);

            Gson jsonstr = new Gson();
            params.put("saveBill", jsonstr.toJson(requestMap));
            new VolleyManager().post(url, params, ajaxCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可开发票查询接口
     *
     * @param postData     请求实体类
     * @param ajaxCallBack
     */
    public static void queryHasOpenInvoice(AcHasOpenInvoiceRequestBody postData, AjaxCallBackWrapper ajaxCallBack) {
        String url = AcContants.batchAppliedBillUrl;
        AjaxParams params = new AjaxParams();

        Gson jsonstr = new Gson();
        // The whole request body is serialized by Gson and sent under finance, the parameter name
        // the next six methods also use; only the URL tells these requests apart.
        params.put("finance", jsonstr.toJson(postData));

        new VolleyManager().post(url, params, ajaxCallBack);


    }

    /**
     * 已开发票取消接口
     *
     * @param postData     请求实体类
     * @param ajaxCallBack
     */
    public static void cancelHasOpenInvoice(AcHasOpenInvoiceCancelRequestBody postData, AjaxCallBack ajaxCallBack) {
        // Takes a plain AjaxCallBack rather than AjaxCallBackWrapper, as queryHasOpenInvoiceDetail
        // does too.
        String url = AcContants.cancelBillUrl;
        AjaxParams params = new AjaxParams();

        Gson jsonstr = new Gson();
        params.put("finance", jsonstr.toJson(postData));
        new VolleyManager().post(url, params, ajaxCallBack);

    }

    /**
     * 已开发票详情接口
     *
     * @param postData     请求实体类
     * @param ajaxCallBack
     */
    public static void queryHasOpenInvoiceDetail(AcHasOpenInvoiceDetailRequestBody postData, AjaxCallBack ajaxCallBack) {
        String url = AcContants.singleAppliedBillUrl;
        AjaxParams params = new AjaxParams();

        Gson jsonstr = new Gson();
        params.put("finance", jsonstr.toJson(postData));
        new VolleyManager().post(url, params, ajaxCallBack);

    }

    /**
     * 未申请发票查询接口
     *
     * @param serviceType
     * @param pageNo
     * @param ajaxCallBack
     */
    public static void queryBatchNotInvoice(String serviceType, String pageNo, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.batchNotInvoiceUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            // A null serviceType or pageNo drops out of the JSON, as with the other JSONObject
            // requests.
            requestBody.put("serviceType", serviceType);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", defaultPageSize);

            params.put("finance", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加发票接口
     *
     * @param postData     请求实体类
     * @param ajaxCallBack
     */
    public static void registerInvoice(registerInvoiceRequestBody postData, AjaxCallBackWrapper ajaxCallBack) {
        String url = AcContants.registerInvoiceUrl;
        AjaxParams params = new AjaxParams();

        Gson jsonstr = new Gson();
        params.put("finance", jsonstr.toJson(postData));
        new VolleyManager().post(url, params, ajaxCallBack);


    }

    /**
     * 发票查询接口
     *
     * @param serviceType
     * @param sellerCode
     * @param ajaxCallBack
     */
    public static void queryInvoiceInfo(String serviceType, String sellerCode, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.invoiceInfoUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            requestBody.put("serviceType", serviceType);
            requestBody.put("sellerCode", sellerCode);

            params.put("finance", requestBody.toString());
            new VolleyManager().get(url, params, ajaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发票申请接口
     *
     * @param serviceType
     * @param applyType
     * @param accountNumberList
     * @param ajaxCallBack
     */
    public static void commitBill(String serviceType, String applyType, String accountNumberList, AjaxCallBackWrapper ajaxCallBack) {
        try {
            String url = AcContants.commitBillUrl;
            AjaxParams params = new AjaxParams();

            /**
             * 请求入参
             */
            JSONObject requestBody = new JSONObject();
            requestBody.put("serviceType", serviceType);
            requestBody.put("applyType", applyType);
            // accountNumberList is one string passed through unchanged, so any list of account
            // numbers must already be encoded into a single string by the caller.
            requestBody.put("accountNumberList", accountNumberList);


            params.put("finance", requestBody.toString());
            // Unlike saveBill and registerInvoice, this submission goes out as a GET with the JSON
            // in the finance parameter.
            new VolleyManager().get(url, params, ajaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 确认是否没有账单接口
     *
     * @param ajaxCallBack
     */
    public static void confirmNoBill(AjaxCallBackWrapper ajaxCallBack) {
        String url = AcContants.noBillConfirmUrl;
        AjaxParams params = new AjaxParams();

        /**
         * 请求入参
         */
        JSONObject requestBody = new JSONObject();

        // Sends an empty JSON object under noBill, so the request carries no fields.
        params.put("noBill", requestBody.toString());
        new VolleyManager().get(url, params, ajaxCallBack);

    }

}
