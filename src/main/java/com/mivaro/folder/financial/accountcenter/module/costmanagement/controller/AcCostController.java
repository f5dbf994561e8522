/*
 * Sends the cost-management queries to the gateway. Each method packs its arguments into a JSON
 * object and puts that JSON text under one form parameter named for its endpoint. It then passes
 * the parameters, with the matching AcCostContants URL, to a new VolleyManager through getString.
 * Results come back asynchronously through the caller's AjaxCallBackWrapper. The three paged
 * queries share the static pageSize, and all callers share one instance.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 费用管理 借口解析
 */
public class AcCostController {
    /**
     * Page size sent with the deposit, serve fee and platform fee queries; being public and
     * static, a change made anywhere affects every later paged request.
     */
    public static String pageSize = "10";

    //初始化方法
    private AcCostController() {
    }

    private static final AcCostController instance = new AcCostController();

    /**
     * Returns the one instance created when the class loaded, whatever context is passed.
     */
    public synchronized static AcCostController getInstance(Context context) {
        return instance;
    }

    /*
    加载保证金账户基本及流水信息接口
    orderType	收付类型
    pageNo	请求页码
    pageSize  每页记录数
     */
    public void queryDeposit(Context context, String orderType, String pageNo, AjaxCallBackWrapper wrapper) {
        try {
            String url = AcCostContants.depositUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            // With Android's org.json, putting a null value removes the key, so a null orderType
            // or pageNo is left out of the body rather than sent.
            body.put("orderType", orderType);
            body.put("pageNo", pageNo);
            body.put("pageSize", pageSize);
            // For example, orderType "1" and pageNo "2" are sent as
            // deposit={"orderType":"1","pageNo":"2","pageSize":"10"}.
            params.put("deposit", body.toString());
            // A fresh VolleyManager is made per request; none is kept between calls.
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            // If building the body fails, only the stack trace is printed and no request is made,
            // so the wrapper never gets a callback.
            e.printStackTrace();
        }
    }

    /*
      加载营销服务费费用信息
      typeCode	营销类型
      startTime	开始时间
      endTime	结束时间
      pageNo  请求页码
      pageSize    每页记录数
       */
    public void queryServeFee(Context context, String typeCode, String startTime, String endTime, String pageNo, AjaxCallBackWrapper wrapper) {
        try {
            String url = AcCostContants.serveFeeUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            // Both time strings are passed through as given; neither their format nor their order
            // is checked here.
            body.put("typeCode", typeCode);
            body.put("startTime", startTime);
            body.put("endTime", endTime);
            body.put("pageNo", pageNo);
            body.put("pageSize", pageSize);
            params.put("serveFee", body.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
      加载平台服务费列表接口
      pageNo	请求页码
      pageSize	每页记录数
      queryTime	查询时间
      */
    public void queryPlatformFee(Context context, String queryTime, String pageNo, AjaxCallBackWrapper wrapper) {
        try {
            String url = AcCostContants.platformFeeUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            body.put("queryTime", queryTime);
            body.put("pageNo", pageNo);
            body.put("pageSize", pageSize);
            params.put("platformFee", body.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     查询平台使用费付款对账单接口
      queryTime 查询时间
       */
    public void queryPlatformStatement(Context context, String queryTime, AjaxCallBackWrapper wrapper) {
        try {
            String url = AcCostContants.platformStatementUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            // Only queryTime is sent; unlike queryPlatformFee, this request has no paging fields.
            body.put("queryTime", queryTime);
            params.put("platformStatement", body.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 营销费用 加载电子回单
     * payNum	凭证号
     * typeCode	营销类型编码
     */
    public void queryReceipt(Context context, String payNum, String typeCode, AjaxCallBackWrapper wrapper) {
        try {
            String url = AcCostContants.receiptUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            body.put("payNum", payNum);
            body.put("typeCode", typeCode);
            params.put("receipt", body.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    营销费用加载营销活动类型接口
     */
    public void queryActivityType(Context context,String serviceCode,AjaxCallBackWrapper wrapper){
        try {
            String url = AcCostContants.activityTypeUrl;
            AjaxParams params = new AjaxParams();
            JSONObject body = new JSONObject();
            body.put("serviceCode",serviceCode );

            params.put("activityType", body.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
