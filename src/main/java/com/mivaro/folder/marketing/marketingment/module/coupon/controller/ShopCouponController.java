/*
 * Requests one page of coupon activities. It joins the level type, page index and page size into
 * one path segment, appends it to the environment's service base URL and sends a GET whose string
 * response goes to the caller's callback. The shared instance holds no state, so calls need no
 * order.
 */
package com.mivaro.folder.marketing.marketingment.module.coupon.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/** 优惠券控制器
 *
 */
public class ShopCouponController
{

    /** 单例模式 **/
    private static final ShopCouponController instance = new ShopCouponController();

    public static ShopCouponController getInstance()
    {
        return instance;
    }

    /**
     * 优惠券列表数据
     *
     * @param activity
     * @param levelType 店铺=01;平台=02;
     * @param pageIndex
     * @param pageSize
     * @param callBackWrapper
     */
    public void loadCouponActivities(Context activity, String levelType, int pageIndex, int pageSize, AjaxCallBackWrapper callBackWrapper)
    {
        // For level "01", page 1 and size 10 the segment is "01_1_10".
        String paramValue = MessageFormat.format("{0}_{1}_{2}", levelType, pageIndex, pageSize);
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(activity) + "msopweb/contract/promotion/couponActivities/" + paramValue;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBackWrapper);
    }
}
