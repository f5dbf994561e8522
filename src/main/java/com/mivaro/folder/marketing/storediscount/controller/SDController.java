/*
 * Static helpers that start the store-discount network requests and report results to the caller's
 * AjaxCallBack. Creating a coupon runs a CreateShopCouponTask, while the detail query and the
 * operate call post form parameters through a fresh VolleyManager. No state is kept between calls,
 * so they can be made in any order.
 */
package com.mivaro.folder.marketing.storediscount.controller;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.model.StoreDiscountModel;
import com.mivaro.folder.marketing.storediscount.task.CreateShopCouponTask;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SDController {

    /**
     * The request model goes whole into the task; this class builds no parameters for it.
     */
    public static void createShopCoupon(StoreDiscountModel request, AjaxCallBack callback) {
        YunTaiNetTask createTask = new CreateShopCouponTask(request);
        createTask.setOnCallback(callback);
        // The callback is attached before start() so it is in place when the task runs.
        createTask.start();
    }


    /**
     * Posts only activityCode to SDiscountConst.getLinkUrl.
     */
    public static void queryActivityDetail(final String activityCode, AjaxCallBack callback) {
        String url = SDiscountConst.getLinkUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("activityCode", activityCode);
        // A new VolleyManager is made on every call, and nothing is kept between requests.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, ajaxParams, callback);
    }


    /**
     * The operate string goes unchanged into operateType; no value is checked here, so the caller
     * decides which operation is sent.
     */
    public static void operateDiscount(final String activityCode, final String operate, AjaxCallBack callback) {
        String url = SDiscountConst.operateOrderDiscountUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("activityCode", activityCode);
        ajaxParams.put("operateType", operate);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, ajaxParams, callback);
    }


}
