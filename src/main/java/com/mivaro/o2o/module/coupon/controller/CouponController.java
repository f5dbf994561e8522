/*
 * Builds coupon request URLs from base URL constants plus caller parameters. It then hands each
 * URL to a network helper that reports the result through the given AjaxCallBackWrapper: a GET
 * through VolleyManager for the list, and a POST through FinalHttp for account coupons.
 */
package com.mivaro.o2o.module.coupon.controller;

import android.content.Context;

import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

import net.tsz.afinal.FinalHttp;

public class CouponController {
    /**
     * @param pageNo      页码
     * @param pageSize    每页条数
     * @param callBack    http 请求回调
     */
    public static void requestCouponList(Context context, String requestType, int pageNo, int pageSize, AjaxCallBackWrapper callBack) {
        // The suffix is requestType, pageNo and pageSize joined by underscores, so "01", 1, 10
        // gives couponGetUrl + "01_1_10". MessageFormat formats numbers with locale grouping, so a
        // page number of 1000 becomes "1,000".
        String url = O2OConstant.couponGetUrl + MessageFormat.format("{0}_{1}_{2}", requestType, pageNo, pageSize);
        new VolleyManager().getString(url, callBack);
    }
    public static void requestAccountCoupons(Context context, String requestSopId, String requestAccount, AjaxCallBackWrapper callBack) {
        // The sop id is appended to couponSendUrl as is, and the account travels in the POST body
        // under the key account.
        String url = O2OConstant.couponSendUrl + MessageFormat.format("{0}", requestSopId);
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("account", requestAccount);
        new FinalHttp().postString(url, params, callBack);
    }


}
