/*
 * Sends the account-centre invoice requests, one method per endpoint in AcContants. Each method
 * builds a JSON payload, using org.json's JSONObject for a few scalar fields or Gson for a list or
 * a request body object. It stores the payload as one string under a single form key, often
 * "finance", and hands it with the caller's callback to a new VolleyManager through getString or
 * postString. The two paged queries add the shared pageSize. Where a JSONException is caught it is
 * printed, and because the manager call comes after the puts, no request is sent and the callback
 * is not passed on.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel.AcHasOpenInvoiceCancelRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcController {

    /**
     * A shared page size, kept as a string and sent with pageNo by queryAppliedTicket and
     * queryBatchNotInvoice. It is not final, so changing it affects every later paged request from
     * either method.
     */
    public static String pageSize = "10";

    private AcController(){}

    private static final AcController instance = new AcController();
    /**
     * Returns the single eagerly built instance; the context argument does not affect the result.
     */
    public static synchronized AcController getInstance(Context context){
        return instance ;
    }

    //发票数量查询
    public void queryTicketNum(Context context,
                               AjaxCallBackWrapper ajaxCallBack){
        String url = AcContants.ticketNumUrl;
        AjaxParams params = new AjaxParams();
        // An empty JSONObject serialises to {}, so the request carries no query fields.
        JSONObject jsStr = new JSONObject();
        params.put("ticketNum", jsStr.toString());
        VolleyManager manager = new VolleyManager();
        manager.getString(url, params, ajaxCallBack);
    }

    //服务开票信息查询
    public void queryServiceInfo(Context context,String queryType,
                                 AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.serviceInfoUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            // With org.json, putting a null value removes the key, so a null queryType leaves the
            // field out rather than sending null.
            jsStr.put("queryType",queryType);
            params.put("serviceInfo", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //开票操作确认
    public void confirmOperBill(Context context,String businessNum, String serviceType, String operType,
                                AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.operBillConfirmUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            // All three fields are sent as strings under the "operBill" key, and a null one is
            // left out in the same way.
            jsStr.put("businessNum",businessNum);
            jsStr.put("serviceType",serviceType);
            jsStr.put("operType",operType);
            params.put("operBill", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //已有发票
    public void queryOneAppliedTicket(Context context,String businessNum, String serviceType,
                                      AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.oneAppliedTicketUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            jsStr.put("businessNum",businessNum);
            jsStr.put("serviceType",serviceType);
            params.put("oneAppliedTicket", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //保存收票信息
    public void saveBill(Context context,String billWayCode,String telNo,
                         List<HashMap<String,String>> invoceList,
                         AjaxCallBackWrapper ajaxCallBack){
        // Gson is used because invoceList is a list of maps; it is written as a nested JSON array
        // such as [{"key":"value"}] inside the saveBill object.
        try {
            String url = AcContants.saveBillAddUrl;
            AjaxParams params = new AjaxParams();
            Map<String,Object> map = new HashMap<>();
            map.put("billWayCode",billWayCode);
            map.put("telNo",telNo);
            map.put("invoceList",invoceList);
            params.put("saveBill", new Gson().toJson(map));
            VolleyManager manager = new VolleyManager();
            // This request uses postString, while the plain queries around it use getString.
            manager.postString(url, params, ajaxCallBack);
        } catch (Exception e) {
            // This catch covers any Exception, not only JSONException, so a failure while building
            // or sending is printed and not rethrown.
            e.printStackTrace();
        }
    }

    //收票信息查询
    public void queryBillInfo(Context context,
                              AjaxCallBackWrapper ajaxCallBack){
        // The payload under "billInfo" is the empty object {}, so no filters are sent.
        String url = AcContants.billInfoUrl;
        AjaxParams params = new AjaxParams();
        JSONObject jsStr = new JSONObject();
        params.put("billInfo", jsStr.toString());
        VolleyManager manager = new VolleyManager();
        manager.getString(url, params, ajaxCallBack);
    }

    //无发票
    public void confirmNoBill(
            AjaxCallBackWrapper ajaxCallBack){
        // noBillConfirmUrl is not final, so the request goes to whatever URL the field holds at
        // call time.
        String url = AcContants.noBillConfirmUrl;
        AjaxParams params = new AjaxParams();
        JSONObject jsStr = new JSONObject();
        params.put("noBill", jsStr.toString());
        VolleyManager manager = new VolleyManager();
        manager.getString(url, params, ajaxCallBack);
    }

    //提交申票信息
    public void commitBill(Context context,String serviceType,String applyType,String accountNumberList,
                           AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.commitBillUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            jsStr.put("serviceType", serviceType);
            jsStr.put("applyType", applyType);
            // accountNumberList goes out as a single string value, not as a JSON array, so any
            // list must already be encoded into that string by the caller.
            jsStr.put("accountNumberList", accountNumberList);
            // Several methods share the "finance" key, so the URL is what tells these requests
            // apart.
            params.put("finance", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发票信息查询
    public void queryInvoiceInfo(Context context,String serviceType,String sellerCode,
                                 AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.invoiceInfoUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            jsStr.put("serviceType", serviceType);
            jsStr.put("sellerCode", sellerCode);
            params.put("finance", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

  //已提交待确认列表查询
    public void queryTodoTicket(Context context,String serviceType,
                           AjaxCallBackWrapper ajaxCallBack){
        try {
            String url = AcContants.todoTicketUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            jsStr.put("serviceType",serviceType);
            params.put("todoTicket", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //已申请发票列表查询
    public void queryAppliedTicket(Context context,String applyState,String serviceType,String pageNo,
                           AjaxCallBackWrapper ajaxCallBack){
        // pageNo and pageSize are sent as strings, for example pageNo "2" with pageSize "10".
        try {
            String url = AcContants.appliedTicketUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsStr = new JSONObject();
            jsStr.put("applyState",applyState);
            jsStr.put("serviceType",serviceType);
            jsStr.put("pageNo",pageNo);
            jsStr.put("pageSize", pageSize);
            params.put("appliedTicket", jsStr.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //作废发票
    public void cancelOpenInvoice(AcHasOpenInvoiceCancelRequestBody requestBody,AjaxCallBack ajaxCallBack){
        // Gson serialises the request body as a whole, so its field names become the JSON keys.
        // There is no try block here, so any exception from serialisation reaches the caller.
        String url = AcContants.cancelBillUrl;
        AjaxParams params = new AjaxParams();
        String requestJson = new Gson().toJson(requestBody);
        params.put("finance", requestJson);
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, ajaxCallBack);
    }
    
    
    //批量发票申请查询
    public void queryBatchNotInvoice(Context context,String serviceType,String pageNo,AjaxCallBackWrapper ajaxCallBackWrapper){
    	// Paged like queryAppliedTicket and uses the same shared pageSize, but sends its payload
    	// under "finance".
    	try {
			String url = AcContants.batchNotInvoiceUrl;
			AjaxParams params = new AjaxParams();
			JSONObject jsStr = new JSONObject();
			jsStr.put("serviceType", serviceType);
			jsStr.put("pageNo", pageNo);
			jsStr.put("pageSize", pageSize);
			params.put("finance", jsStr.toString());
			VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBackWrapper);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
  //发票登记
  	public void registerInvoice(registerInvoiceRequestBody requestBody, AjaxCallBackWrapper ajaxCallBackWrapper){
  		// Posts the whole request body as JSON under "finance", the same way cancelOpenInvoice and
  		// the two bill queries below do.
  		String url = AcContants.registerInvoiceAddUrl;
  		AjaxParams params = new AjaxParams();
  		String requestJson = new Gson().toJson(requestBody);
  		params.put("finance", requestJson);
  		VolleyManager manager = new VolleyManager();
  		manager.postString(url, params, ajaxCallBackWrapper);
  	}
  	
  	
  //已申请发票单据查询
  	public void querySingleAppliedBill(AcHasOpenInvoiceDetailRequestBody requestBody,AjaxCallBack ajaxCallBack){
  		// Takes a plain AjaxCallBack, like cancelOpenInvoice, while most other methods here take
  		// an AjaxCallBackWrapper.
  		String url = AcContants.singleAppliedBillUrl;
  		AjaxParams params = new AjaxParams();
  		String requestJson = new Gson().toJson(requestBody);
  		params.put("finance", requestJson);
  		VolleyManager manager = new VolleyManager();
  		manager.postString(url, params, ajaxCallBack);
  	}

    //对账单、销售单等单据对应发票查询（查询多个单据）
    public void queryBatchAppliedBill(AcHasOpenInvoiceRequestBody requestBody,AjaxCallBackWrapper ajaxCallBack){
        // Posts a Gson-serialised body object under "finance", the fourth method here built that
        // way.
        String url = AcContants.batchAppliedBillUrl;
        AjaxParams params = new AjaxParams();
        String requestJson = new Gson().toJson(requestBody);
        params.put("finance", requestJson);
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, ajaxCallBack);
    }

}
