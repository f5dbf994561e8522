/*
 * Sends the invoice synthesis network requests. Most methods take a URL from AcContants, put the
 * request body serialized by Gson under one named key in AjaxParams, and pass URL, params and
 * callback to VolleyManager.b. Two methods instead build the URL with MessageFormat and call
 * VolleyManager.a with no params. Every method returns nothing, so callers depend on the
 * AjaxCallBack they pass in, and all request methods are static, so the instance from getInstance
 * is not needed to call them.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestBody;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class AcInvoiceSynthesisController {
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final AcInvoiceSynthesisController instance = new AcInvoiceSynthesisController();

    private AcInvoiceSynthesisController() {
    }

    /**
     * Shared by all callers and overwritten on each getInstance call; none of the request methods
     * read it.
     */
    private static Context context;

    /**
     * Synchronized so concurrent callers set the context one at a time; the same instance is
     * returned every time.
     */
    public static synchronized AcInvoiceSynthesisController getInstance(Context context1) {
        context = context1;
        return instance;
    }

    /**
     * 功能描述： 提交开票清单
     */
    public static void submitSettlementInvoiceList(AcPaySettleHeadRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        // The URL is fixed for this method; nothing from the request body goes into it.
        String url = AcContants.y;
        AjaxParams ajaxParams = new AjaxParams();
        // A new Gson per call turns the body into one JSON string stored under this key; a null
        // body serializes as the JSON literal null.
        ajaxParams.put("settlementInvoiceList", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 以编码拼接地址发起请求
     */
    public static void requestByCode(String param1, AjaxCallBack ajaxCallBack) {
        // The pattern is the AcContants base followed by {0}_{1}; with param1 A01 and an empty
        // second argument the URL ends in A01_, and param1 is inserted as given, without URL
        // encoding.
        String url = MessageFormat.format(AcContants.x + "{0}_{1}", param1, "");
        // No form parameters are sent, so all request data travels in the URL.
        new VolleyManager().a(url, (AjaxParams) null, ajaxCallBack);
    }

    /**
     * 功能描述： 批量开票查询开票列表
     */
    public static void checkSelectedInvoiceOrder(AcOpenInvoiceRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.z;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("checkSelInvoiceOrder", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 根据条件查询发票信息
     */
    public static void queryInvoiceInfoList(AcInvoiceComprehensiveQueryRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.A;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("invoiceInfoList", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 查询收件信息
     */
    public static void queryMailInfo(AjaxCallBack ajaxCallBack) {
        String url = AcContants.B;
        AjaxParams ajaxParams = new AjaxParams();
        // There is no request body here, so an empty JSON object is sent under the key.
        ajaxParams.put("snMailInfo", "{}");
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 保存收件信息
     */
    public static void saveMailingInfo(AcMailingInvoiceRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.C;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("saveInvoiceMailInfo", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 取消发票接口
     */
    public static void cancelInvoice(AcCancelInvoiceRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.D;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("cancelInvoice", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 查询发票明细接口
     */
    public static void queryInvoiceDetail(AcOInvoiceDetailRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.E;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("invoiceOrderInfo", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 以两个参数填充地址模板发起请求
     */
    public static void requestByCodeAndSuffix(String param1, String param2, AjaxCallBack ajaxCallBack) {
        String url = AcContants.F;
        // MessageFormat fills {0} and {1} in the template with param1 and param2; a template that
        // lacks these placeholders leaves the arguments out of the URL.
        url = MessageFormat.format(url, param1, param2);
        new VolleyManager().a(url, (AjaxParams) null, ajaxCallBack);
    }

    /**
     * 功能描述： 发票草稿查询接口
     */
    public static void queryInvoiceDraft(AcInvoiceDraftQueryRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.G;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("invoiceDraftQuery", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 发票草稿管理接口
     */
    public static void manageInvoiceDraft(AcInvoiceDraftManageRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.H;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("invoiceDraftManage", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 保存发票
     */
    public static void saveInvoice(AcSaveInvoiceRequestBody requestBody, AjaxCallBack ajaxCallBack) {
        String url = AcContants.J;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("saveInvoice", new Gson().toJson(requestBody));//json参数
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 功能描述： 发票模板处理接口
     */
    public static void queryInvoiceModelList(AjaxCallBack ajaxCallBack) {
        String url = AcContants.K;
        AjaxParams ajaxParams = new AjaxParams();
        // As in queryMailInfo, the method takes no body, so the key carries an empty JSON object.
        ajaxParams.put("invoiceModelList", "{}");
        new VolleyManager().b(url, ajaxParams, ajaxCallBack);
    }


}
