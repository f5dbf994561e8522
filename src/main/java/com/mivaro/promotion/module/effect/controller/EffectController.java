/*
 * Builds request URLs for four activity-effect endpoints and hands each one to a new
 * VolleyManager, together with the caller's AjaxCallBackWrapper, so results come back only through
 * that callback. Each method follows the same steps: call MsopEnvConfig.a(), start the URL with
 * the string from MsopEnvConfig.b(context), add a fixed path, then add the arguments joined by
 * underscores. Arguments are inserted as they are, with no URL encoding.
 */
package com.mivaro.promotion.module.effect.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 * 活动效果Request
 */

public class EffectController {
    /**
     * 描述：接口-效果列表
     */
    public static void loadActivityEffectList(Context context, String queryType, AjaxCallBackWrapper listener) {
        MsopEnvConfig.a();
        StringBuilder url = new StringBuilder(MsopEnvConfig.b(context) + "msopweb/contract/activity/activityEffectList/");
        // With a single String argument this only appends queryType; MessageFormat writes a null
        // argument as the text "null".
        url.append(MessageFormat.format("{0}",queryType));
        // A new VolleyManager is created for every call; no instance is kept between requests.
        VolleyManager manager = new VolleyManager();
        manager.a(url.toString(), listener);
    }

    /**
     * 描述：接口-效果活动详情统计
     */
    public static void loadActivitySummary(Context context, String activityId, String channelCode,
                                           AjaxCallBackWrapper listener) {
        MsopEnvConfig.a();
        StringBuilder url = new StringBuilder(MsopEnvConfig.b(context) + "msopweb/contract/promotion/activitySummary/");
        // For activityId "A1" and channelCode "C2" the suffix is "A1_C2", so the order of the
        // arguments sets the order of the URL parts.
        url.append(MessageFormat.format("{0}_{1}", activityId, channelCode));
        VolleyManager manager = new VolleyManager();
        manager.a(url.toString(), listener);
    }

    /**
     * 描述：接口-效果数据趋势图
     */
    public static void loadActivityTrend(Context context, String activityId, String channelCode, String startDay,
                                         String endDay, AjaxCallBackWrapper listener) {
        MsopEnvConfig.a();
        StringBuilder url = new StringBuilder(MsopEnvConfig.b(context) + "msopweb/contract/promotion/activityTrend/");
        // Four parts in fixed order: activity, channel, start day, end day; the day strings go in
        // exactly as passed, for example "A1_C2_d1_d2".
        url.append(MessageFormat.format("{0}_{1}_{2}_{3}", activityId, channelCode, startDay, endDay));
        VolleyManager manager = new VolleyManager();
        manager.a(url.toString(), listener);
    }

    /**
     * 描述：接口-商品列表
     */
    public static void loadActivityEffectGoods(Context context, String activityId, String channelCode,
                                               String categoryId, AjaxCallBackWrapper listener) {
        MsopEnvConfig.a();
        StringBuilder url = new StringBuilder(MsopEnvConfig.b(context) + "msopweb/contract/activity/activityEffectGoods/");
        // The category id is the third underscore-separated part, after activity and channel.
        url.append(MessageFormat.format("{0}_{1}_{2}", activityId, channelCode, categoryId));
        VolleyManager manager = new VolleyManager();
        manager.a(url.toString(), listener);

    }
}
