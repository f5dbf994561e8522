/*
 * Static request helpers for the membership screens. Each one builds a URL, either by filling a
 * SsoBaseContants template with String.format or by taking a fixed URL and adding form params
 * whose values are Gson JSON of a request body. It then sends the request through a new
 * VolleyManager's getString and passes the result to the caller's callback. getInstance stores a
 * context in a static field and returns the single instance, but the request methods are static
 * and need no instance.
 */
package com.mivaro.folder.marketing.contentoperation.module.controller;

import android.content.Context;

import com.mivaro.folder.marketing.contentoperation.base.SsoBaseContants;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisChartRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis.SsoCustomerAnalysisDataRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderRequestBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata.SsoShopMemberDataRequestBody;
import com.google.gson.Gson;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SsoController {

    private static Context context;
    private static final SsoController instance = new SsoController();

    private SsoController() {
    }

    /**
     * Each call replaces the stored context, so the field holds the context of the most recent
     * caller.
     */
    public static synchronized SsoController getInstance(Context ctx) {
        context = ctx;
        return instance;
    }

    /**
     * 按店铺和日期类型拼接url并发起请求
     */
    public static void sendFormattedGet(String shopId, String dateType, AjaxCallBackWrapper ajaxCallBackWrapper) {
        // The template's placeholders are filled in order with shopId and then dateType, so a
        // template with two %s gets both values in that order.
        String url = String.format(SsoBaseContants.shopSelfOperIndexUrl, new Object[]{shopId, dateType});
        // A new VolleyManager is made per request, so calls share no request state here.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, (AjaxCallBack) ajaxCallBackWrapper);
    }

    /**
     * 获取店铺会员数、会员参考数等首页数据
     */
    public static void postShopMemberData(String shopId, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.numberIndexUrl;
        AjaxParams ajaxParams = new AjaxParams();
        // The same shop body is serialized three times, under memberData, fansData and guestData.
        // smsInfo is always the literal empty JSON object "{}".
        ajaxParams.put("memberData", new Gson().toJson(new SsoShopMemberDataRequestBody(shopId)));
        ajaxParams.put("fansData", new Gson().toJson(new SsoShopMemberDataRequestBody(shopId)));
        ajaxParams.put("smsInfo", "{}");
        ajaxParams.put("guestData", new Gson().toJson(new SsoShopMemberDataRequestBody(shopId)));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 获取店铺短信余额等数据
     */
    public static void postSmsList(SsoQuerySmsOrderRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.smsInfoUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("smsInfo", "{}");
        // The same request body goes under both smsList and smsUserd. The key smsUserd is also the
        // one postSmsUsed sends, so keep the spelling as it stands.
        ajaxParams.put("smsList", new Gson().toJson(requestBody));
        ajaxParams.put("smsUserd", new Gson().toJson(requestBody));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 获取积分排行数据
     */
    public static void postIntegralTop(SsoQueryIntegralTopRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.integralTopUrl;
        AjaxParams ajaxParams = new AjaxParams();
        // The whole ranking query is sent as one JSON string under the single key "query".
        ajaxParams.put("query", new Gson().toJson(requestBody));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    public static void getIntegralInfo(String shopId, AjaxCallBack ajaxCallBackWrapper) {
        // The template takes a single value, the shop id.
        String url = String.format(SsoBaseContants.integralInfoUrl, new Object[]{shopId});
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, ajaxCallBackWrapper);
    }

    public static void getYzInfo(String shopId, AjaxCallBack ajaxCallBackWrapper) {
        String url = String.format(SsoBaseContants.yzInfoUrl, new Object[]{shopId});
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, ajaxCallBackWrapper);
    }

    public static void getGroupInfo(String shopId, AjaxCallBack ajaxCallBackWrapper) {
        // The second placeholder is filled with an empty string, so a two-%s template becomes
        // shopId followed by nothing.
        String url = String.format(SsoBaseContants.groupInfoUrl, new Object[]{shopId, ""});
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, ajaxCallBackWrapper);
    }


    /**
     * 获取订单明细接口
     */
    public static void postSmsOrder(SsoQuerySmsOrderRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.smsOrderUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("smsOrder", new Gson().toJson(requestBody));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 获取消费明细接口
     */
    public static void postSmsUsed(SsoQuerySmsOrderRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.smsUsedUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("smsUserd", new Gson().toJson(requestBody));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 获取核心指标表格数据
     */
    public static void postCustomerAnalysisData(SsoCustomerAnalysisDataRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url = SsoBaseContants.memCoreUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("memCore", new Gson().toJson(requestBody));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxParams, ajaxCallBackWrapper);
    }

    /**
     * 获取指标概况，指标折线图数据
     */
    public static void postCustomerAnalysisChart(SsoCustomerAnalysisChartRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        // The three placeholders take queryType, indicatorType and dateType in that order, and a
        // null requestBody fails here with NullPointerException.
        String url = String.format(SsoBaseContants.memIndicatorsUrl, new Object[]{requestBody.getQueryType(), requestBody.getIndicatorType(), requestBody.getDateType()});
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, ajaxCallBackWrapper);
    }

    /**
     * 根据指标概况子表格类型获取具体指标数据列表（0：客户交易，1：会员分析，其他：粉丝分析）
     */
    public static void postCustomerAnalysisChartByType(int indicatorOverView, SsoCustomerAnalysisChartRequestBody requestBody, AjaxCallBack ajaxCallBackWrapper) {
        String url;
        // 0 selects customerTransactionUrl, 1 selects memberAnalysisUrl, and any other value, such
        // as 2 or -1, selects fanAnalysisUrl. Only the body's date type is used in every branch.
        if (indicatorOverView == 0) {
            url = String.format(SsoBaseContants.customerTransactionUrl, new Object[]{requestBody.getDateType()});
        } else if (indicatorOverView == 1) {
            url = String.format(SsoBaseContants.memberAnalysisUrl, new Object[]{requestBody.getDateType()});
        } else {
            url = String.format(SsoBaseContants.fanAnalysisUrl, new Object[]{requestBody.getDateType()});
        }

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, (AjaxParams) null, ajaxCallBackWrapper);
    }

}
