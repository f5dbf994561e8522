/*
 * Builds GET URLs for the activity-effect endpoints and sends them. Each static method appends a
 * fixed path to the environment base URL from MsopEnvConfig and joins its arguments with
 * underscores through MessageFormat. It then hands the URL, with the caller's AjaxCallBackWrapper,
 * to a fresh VolleyManager, and the response goes to that callback. No state is kept between
 * calls.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 * 功能描述：活动效果相关控制类
 */

public class EffectController {

    /**
     * 功能描述：获取走势图信息
     * @param context
     * @param activityCode
     * @param promotionFormCode
     * @param startTime
     * @param endTime
     * @param callBack
     */
    public static void getActivityTrend(Context context, String activityCode, String promotionFormCode, String startTime,
                                        String endTime, AjaxCallBackWrapper callBack){
        // With activityCode "A1", promotionFormCode "P2", startTime "S" and endTime "E", the last
        // path segment is "A1_P2_S_E". MessageFormat renders a null argument as the text "null",
        // so a missing value still yields a segment.
        String url = (MsopEnvConfig.getInstance().getEnvServiceUrl(context)) +
                "msopweb/contract/promotion/activityTrend/" + MessageFormat.format("{0}_{1}_{2}_{3}", activityCode, promotionFormCode, startTime, endTime);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);
    }


    /**
     * 功能描述：获取走势图下方关键指标：订单量，订单金额，平均客单价，用户量，转化率
     * @param context
     * @param activityCode
     * @param promotionForm
     * @param callBack
     */
    public static void getActivitySummary(final Context context, String activityCode, String promotionForm,
                                          AjaxCallBackWrapper callBack){
        String url = (MsopEnvConfig.getInstance().getEnvServiceUrl(context)) +
                "msopweb/contract/promotion/activitySummary/" + MessageFormat.format("{0}_{1}", activityCode, promotionForm);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);

    }

    /**
     * 功能描述：活动概况活动列表接口
     * @param context
     * @param activityCode
     * @param callBack
     */
    public static void getActivityEffectList(final Context context, String activityCode, AjaxCallBackWrapper callBack){
        // With a single placeholder, "{0}" just turns activityCode into text, so the path ends in
        // the code itself.
        String url = (MsopEnvConfig.getInstance().getEnvServiceUrl(context)) +
                "msopweb/contract/activity/activityEffectList/" + MessageFormat.format("{0}", activityCode);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);

    }

    /**
     * 功能描述：获取活动效果商品排行
     * @param context
     * @param activityCode
     * @param promotionForm
     * @param type
     * @param callBack
     */
    public static void getActivityEffectGoods(final Context context, String activityCode, String promotionForm,
                                              String type,AjaxCallBackWrapper callBack){
        // type becomes the third underscore-separated field after activityCode and promotionForm,
        // for example "A1_P2_T".
        String url = (MsopEnvConfig.getInstance().getEnvServiceUrl(context)) +
                "msopweb/contract/activity/activityEffectGoods/" + MessageFormat.format("{0}_{1}_{2}", activityCode, promotionForm,type);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);

    }
}
