/*
 * Sends invoice-related requests to the server through one shared instance that holds no other
 * state, so calls can be made in any order. Most methods follow one pattern: read a URL from
 * AcContants, put the request body serialized as JSON by Gson under a single named form field, and
 * POST it with a new VolleyManager. Results arrive only through the caller's AjaxCallBack. Two
 * queries that take no filter send the literal "{}" instead of a body. The two express lookups
 * instead build the URL with MessageFormat and issue a GET with no form fields.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice.AcMailingInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestBody;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class AcInvoiceSynthesisController {
    /**
     * Created eagerly when the class loads, so getInstance only returns it and every caller shares
     * the same object.
     */
    private static final AcInvoiceSynthesisController instance = new AcInvoiceSynthesisController();

    private AcInvoiceSynthesisController() {
    }

    public static synchronized AcInvoiceSynthesisController getInstance(Context context) {
        return instance;
    }

    /**
     *  发票作废
     */
    public void cancelInvoice(AcCancelInvoiceRequestBody cancelInvoiceJson, AjaxCallBack callBack) {
        // URL and form field name are paired per method; here the whole body's JSON goes under
        // "cancelInvoice".
        String url = AcContants.cancelInvoiceUrl;
        AjaxParams params = new AjaxParams();
        // Gson serializes a null body as the text "null", so a null argument still sends the
        // field.
        params.put("cancelInvoice", new Gson().toJson(cancelInvoiceJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  验证发票申请订单
     */
    public void checkInvoiceOrder(AcOpenInvoiceRequestBody checkSelInvoiceOrderJson, AjaxCallBack callBack) {
        String url = AcContants.checkSelInvoiceOrderUrl;
        AjaxParams params = new AjaxParams();
        params.put("checkSelInvoiceOrder", new Gson().toJson(checkSelInvoiceOrderJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  管理发票草稿
     */
    public void manageInvoiceDraft(AcInvoiceDraftManageRequestBody invoiceDraftJson, AjaxCallBack callBack) {
        String url = AcContants.invoiceDraftModifyUrl;
        AjaxParams params = new AjaxParams();
        params.put("invoiceDraftManage", new Gson().toJson(invoiceDraftJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  查询发票草稿
     */
    public void queryInvoiceDraft(AcInvoiceDraftQueryRequestBody invoiceDraftQueryJson, AjaxCallBack callBack) {
        String url = AcContants.invoiceDraftQueryUrl;
        AjaxParams params = new AjaxParams();
        params.put("invoiceDraftQuery", new Gson().toJson(invoiceDraftQueryJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  查询发票列表
     */
    public void queryInvoiceList(AcInvoiceComprehensiveQueryRequestBody invoiceInfoParamJson, AjaxCallBack callBack) {
        String url = AcContants.invoiceInfoListUrl;
        AjaxParams params = new AjaxParams();
        params.put("invoiceInfoList", new Gson().toJson(invoiceInfoParamJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  查询发票版式列表
     */
    public void queryInvoiceModels(AjaxCallBack callBack) {
        String url = AcContants.invoiceModelListUrl;
        AjaxParams params = new AjaxParams();
        // No filter is taken, so an empty JSON object is sent to keep the field present.
        params.put("invoiceModelList", "{}");
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     *  查询发票详情
     */
    public void queryInvoiceDetail(AcOInvoiceDetailRequestBody invoiceOrderInfoJson, AjaxCallBack callBack) {
        String url = AcContants.invoiceOrderInfoUrl;
        AjaxParams params = new AjaxParams();
        params.put("invoiceOrderInfo", new Gson().toJson(invoiceOrderInfoJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 用两个参数格式化地址后发起 GET 查询
     */
    public void queryFormattedInvoice(String expressCode, String expressNo, AjaxCallBack callBack) {
        // MessageFormat replaces {0} with the express code and {1} with the number; e.g. a pattern
        // ending "{0}/{1}" with "SF" and "123" becomes ".../SF/123". Single quotes in the pattern
        // act as MessageFormat quoting, so they would not appear in the URL as written.
        String url = MessageFormat.format(AcContants.expressInfoUrl, expressCode, expressNo);

        // A GET carries its data in the URL only, so no AjaxParams are built.
        new VolleyManager().getString(url, callBack);
    }

    /**
     * 保存邮寄信息
     */
    public void saveMailingInvoice(AcMailingInvoiceRequestBody mailingInvoiceJson, AjaxCallBack callBack) {
        String url = AcContants.saveInvoiceMailInfoUrl;
        AjaxParams params = new AjaxParams();
        params.put("saveInvoiceMailInfo", new Gson().toJson(mailingInvoiceJson));

        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 保存发票信息
     */
    public void saveInvoice(AcSaveInvoiceRequestBody saveInvoiceJson, AjaxCallBack callBack) {
        String url = AcContants.saveInvoiceUrl;
        AjaxParams params = new AjaxParams();
        params.put("saveInvoice", new Gson().toJson(saveInvoiceJson));

        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 查询结算发票列表
     */
    public void querySettlementInvoices(AcPaySettleHeadRequestBody paySettleHeadJson, AjaxCallBack callBack) {
        String url = AcContants.settlementInvoiceListUrl;
        AjaxParams params = new AjaxParams();
        params.put("settlementInvoiceList", new Gson().toJson(paySettleHeadJson));
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 查询邮寄信息
     */
    public void querySnMailInfo(AjaxCallBack callBack) {
        String url = AcContants.snMailInfoUrl;
        AjaxParams params = new AjaxParams();
        // As in the version-list query, an empty JSON object is sent because no filter is taken.
        params.put("snMailInfo", "{}");
        new VolleyManager().postString(url, params, callBack);
    }

    public void queryInvoiceByKey(String key, AjaxCallBack callBack) {
        // The pattern is the base URL plus "{0}_{1}" with an empty second argument, so key "abc"
        // yields the base URL followed by "abc_". The base URL is parsed as part of the pattern
        // too, so braces or single quotes in it would be interpreted rather than copied.
        String url = MessageFormat.format(AcContants.expressCompanyUrl + "{0}_{1}", key, "");
        new VolleyManager().getString(url, callBack);
    }
}
