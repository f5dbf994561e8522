/*
 * Sends the order-discount list query and the activity-status query through one lazily created
 * instance. Each method builds an AjaxParams body, creates a fresh VolleyManager and posts to a
 * URL from ODConstant, handing the reply to the caller's AjaxCallBack; nothing is kept between
 * calls.
 */
package com.mivaro.folder.marketing.orderdiscount.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.orderdiscount.config.ODConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;

/**
 *
 * @类 名: ODActivityController
 * @功能描述: 订单优惠活动列表控制类
 */
public class ODActivityController {

    /**
     * The nested holder class is initialised only on the first call here, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static ODActivityController getInstance() {
        return Inner.instance;
    }

    private static class Inner {
        private static final ODActivityController instance = new ODActivityController();
    }

    private ODActivityController() {}


    /**
     * 获取订单优惠活动列表
     * @param callBack
     * @param activityType 活动类型，为空时不传
     * @param activityStatus 活动状态，为空时不传
     * @param pageNo
     * @param pageSize
     */
    public void queryActivityList(AjaxCallBack callBack, String activityType,
                                  String activityStatus, String pageNo, String pageSize) {
        AjaxParams params = new AjaxParams();
        // TextUtils.isEmpty is true for both null and "", so either value drops the key from the
        // request, while pageNo and pageSize are always put as given.
        if (!TextUtils.isEmpty(activityType))
            params.put("activityType", activityType);
        if (!TextUtils.isEmpty(activityStatus))
            params.put("activityStatus", activityStatus);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        VolleyManager manager = new VolleyManager();
        manager.postString(ODConstant.orderDiscountListUrl, params, callBack);

    }

    /**
     * description:获得订单优惠活动状态信息
     */
    public void queryDdyhActivities(AjaxCallBack callBack) {

        AjaxParams param = new AjaxParams();
        HashMap<String, String> params = new HashMap<>();
        params.put("activityType", "ddyh");
        // Gson turns the one-entry map into the text {"activityType":"ddyh"}, which travels as a
        // single "query" parameter rather than as a separate field.
        param.put("query", new Gson().toJson(params));
        new VolleyManager().postString(ODConstant.actStatusUrl, param, callBack);
    }



}
