/*
 * Sends the brand-house network requests. Each static method fills an AjaxParams with form values
 * and hands it, with the matching BHConstant URL and the caller's callback, to a new
 * VolleyManager. queryChannel is a GET with no parameters, and the other four are POSTs. Nothing
 * is returned, so callers handle results inside the callback.
 */
package com.mivaro.msop.module.plug.brandhouse.controller;

import com.mivaro.msop.module.plug.brandhouse.constants.BHConstant;
import com.mivaro.msop.util.Utility;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class BHActionController {
    public static void queryBrandAndIndustry(final String channelCode, AjaxCallBackWrapper ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        // Like every value put in this class, channelCode first goes through Utility.nullToEmpty.
        params.put("channelCode", Utility.nullToEmpty(channelCode));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(BHConstant.brandAndIndustryUrl, params, ajaxCallBack);
    }

    public static void queryBrandCompare(final String industry, final String indexCode, final String channelCode, final String dateType, String statisDate, AjaxCallBackWrapper ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        // The argument names do not match the keys: industry is sent as queryType and indexCode as
        // industryCode.
        params.put("queryType", Utility.nullToEmpty(industry));
        params.put("industryCode", Utility.nullToEmpty(indexCode));
        params.put("channelCode", Utility.nullToEmpty(channelCode));
        params.put("dateType", Utility.nullToEmpty(dateType));
        // statisDate is added only when dateType is none of RT, LAST1, LAST7 or LAST30. For
        // example, "LAST7" sends no statisDate even if one is given. A null dateType matches none
        // of the four, so statisDate is then sent.
        if (!"RT".equals(dateType) && !"LAST1".equals(dateType) && !"LAST7".equals(dateType) && !"LAST30".equals(dateType)){
            params.put("statisDate", Utility.nullToEmpty(statisDate));
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(BHConstant.brandCompareUrl, params, ajaxCallBack);
    }

    /**
     * A GET with no parameters, so the URL alone decides what comes back.
     */
    public static void queryChannel(AjaxCallBackWrapper ajaxCallBack) {
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(BHConstant.channelUrl, ajaxCallBack);
    }

    public static void queryCoreKpi(final String brandCode, final String indexCode, final String channelCode, final String dateType, String statisDate, AjaxCallBackWrapper ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        params.put("brandCode", Utility.nullToEmpty(brandCode));
        params.put("industryCode", Utility.nullToEmpty(indexCode));
        params.put("channelCode", Utility.nullToEmpty(channelCode));
        params.put("dateType", Utility.nullToEmpty(dateType));
        // Uses the same date rule as queryBrandCompare: for one of the four listed dateType values
        // statisDate is dropped, and for any other value it is sent.
        if (!"RT".equals(dateType) && !"LAST1".equals(dateType) && !"LAST7".equals(dateType) && !"LAST30".equals(dateType)){
            params.put("statisDate", Utility.nullToEmpty(statisDate));
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(BHConstant.coreKpiUrl, params, ajaxCallBack);
    }

    public static void queryIndustryCompare(final String indexCode, final String brand, final String channelCode, final String dateType, String statisDate, AjaxCallBackWrapper ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        // Here indexCode goes under queryType and brand under brandCode, so the brand is the fixed
        // side of this comparison.
        params.put("queryType", Utility.nullToEmpty(indexCode));
        params.put("brandCode", Utility.nullToEmpty(brand));
        params.put("channelCode", Utility.nullToEmpty(channelCode));
        params.put("dateType", Utility.nullToEmpty(dateType));
        // Uses the same statisDate rule as the other dated queries in this class.
        if (!"RT".equals(dateType) && !"LAST1".equals(dateType) && !"LAST7".equals(dateType) && !"LAST30".equals(dateType)){
            params.put("statisDate", Utility.nullToEmpty(statisDate));
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(BHConstant.industryCompareUrl, params, ajaxCallBack);
    }

}
