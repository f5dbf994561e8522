/*
 * Builds the coupon list request URL for one level type and page, then hands it with the caller's
 * callback to VolleyManager. The class also holds one shared instance reachable through
 * getInstance.
 */
package com.mivaro.promotion.module.coupon.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

public class ShopCouponController {
    private static final ShopCouponController instance = new ShopCouponController();

    public ShopCouponController() {
    }

    public static ShopCouponController getInstance() {
        return instance;
    }

    public static void requestCoupons(Context context,
                                      String levelType,
                                      int current_page,
                                      int default_page_size,
                                      AjaxCallBackWrapper ajaxCallBack) {
        String url;
        MsopEnvConfig.getInstance();
        String urlHead = MsopEnvConfig.getBaseUrl(context) + "msopweb/contract/promotion/" + "couponActivities/";
        // For example, levelType "01", page 1 and size 10 give the suffix "01_1_10" after the
        // couponActivities path.
        url = urlHead + MessageFormat.format("{0}_{1}_{2}", levelType, current_page, default_page_size);
        new VolleyManager().sendRequest(url, ajaxCallBack);
    }

}
