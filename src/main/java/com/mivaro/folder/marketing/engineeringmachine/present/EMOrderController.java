/*
 * Builds the request parameters for the order review screens and posts each request through a new
 * VolleyManager, handing the response to the caller's AjaxCallBack. Only one instance is exposed,
 * through a holder class, and it keeps no state between calls, so the three requests can be made
 * in any order.
 */
package com.mivaro.folder.marketing.engineeringmachine.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.engineeringmachine.config.EMConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;
import java.util.Map;

public class EMOrderController {

    private EMOrderController() {
    }

    /**
     * The JVM initializes this holder on the first call to getInstance, so the single instance is
     * created lazily, exactly once, without explicit locking.
     */
    private static class Inner {
        private static final EMOrderController INSTANCE = new EMOrderController();
    }

    public static EMOrderController getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * 请求列表
     */
    public void queryOrderList(AjaxCallBack callback, String status, String orderId, String pageSize, String page) {
        // Page and pageSize are always sent, but the status and order id filters are left out of
        // the request entirely when they are null or empty.
        AjaxParams params = new AjaxParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(status)) {
            params.put("confirmstatus", status);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderid", orderId);
        }
        VolleyManager mNet = new VolleyManager();
        mNet.postString(EMConstant.queryInfoListUrl, params, callback);
    }

    /**
     * 请求详情
     */
    public void requestOrderDetail(AjaxCallBack callback, String orderId){
        AjaxParams params = new AjaxParams();
        params.put("orderid",orderId);
        VolleyManager mNet = new VolleyManager();
        mNet.postString(EMConstant.queryDetailInfoUrl, params, callback);
    }

    /**
     * 审核页面提交
     */
    public void submitAudit(AjaxCallBack callback, String orderId, String status, String reason, List<Map<String,String>> confirm){
        // The order id and status are always sent. The reason is sent only when it is non-empty.
        // Gson serializes the item maps into a JSON array such as
        // [{"modifyprice":"10","salenum":"2","orderitemid":"7"}]. A null list leaves out "list",
        // and an empty list sends "[]".
        AjaxParams params = new AjaxParams();
        params.put("orderid",orderId);
        params.put("confirmstatus",status);
        if (!TextUtils.isEmpty(reason)){
            params.put("checkcent",reason);
        }
        if (confirm!=null) {
            params.put("list", new Gson().toJson(confirm));
        }
        VolleyManager mNet = new VolleyManager();
        mNet.postString(EMConstant.examineUrl, params, callback);
    }


}
