/*
 * Builds GET request URLs for the activity statistics screens and sends each one through a new
 * VolleyManager, which hands the response to the caller's AjaxCallBackWrapper. Each method fills a
 * fixed path template using MessageFormat, with parameters joined by underscores. It then puts the
 * environment service URL resolved from the Context in front of that path. The class holds no
 * request state, and every caller shares the one instance returned by getInstance.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 * 数据统计
 */
public class ActivityStatisticsController {
    /**
     * Created eagerly when the class loads; the class has no other fields, so concurrent calls do
     * not interfere through it.
     */
    private static final ActivityStatisticsController instance = new ActivityStatisticsController();

    public static ActivityStatisticsController getInstance() {
        return instance;
    }

    /**
     * 查询活动类型
     */
    public void fetchActivityType(Context context, String businessType, String promotionCode, AjaxCallBackWrapper callBackWrapper) {
        // Arguments fill {0} and {1} in order, and a null argument is written as the text null;
        // businessType A with a null promotionCode gives getActivityType/A_null.
        String urlTail = MessageFormat.format("msopweb/contract/activity/getActivityType/{0}_{1}", businessType, promotionCode);
        // The tail has no leading slash, so it is appended directly to whatever base URL the
        // environment config returns.
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + urlTail;
        VolleyManager manager = new VolleyManager();
        // The call returns at once; the result arrives only through callBackWrapper.
        manager.getString(url, callBackWrapper);
    }

    /**
     * 查询活动详情
     */
    public void fetchActivityDetail(Context context, String activityCode, String activityType, AjaxCallBackWrapper callBackWrapper) {
        String urlTail = MessageFormat.format("msopweb/contract/activity/getActivityDetail/{0}_{1}", activityCode, activityType);
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + urlTail;
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBackWrapper);
    }

    /**
     * 数据统计列表
     */
    public void fetchParticipatedActivities(Context context, String contractCode, String type, String
            status, int pageNumber, int pageSize, AjaxCallBackWrapper callBackWrapper) {
        // pageNumber and pageSize are ints, so MessageFormat formats them with the default
        // locale's number format; a pageSize of 1000 can appear in the path as 1,000.
        String urlTail = MessageFormat.format("msopweb/contract/promotion/participatedActivities/{0}_{1}_{2}_{3}_{4}", contractCode, type, status, pageNumber, pageSize);
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + urlTail;
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBackWrapper);
    }

    /**
     * 查询活动状态
     */
    public void fetchOperationActivityStatus(Context context, String contractCode, String type, String status, AjaxCallBackWrapper callBackWrapper) {
        String urlTail = MessageFormat.format("msopweb/contract/activity/operationActivityStatus/{0}_{1}_{2}", contractCode, type, status);
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + urlTail;
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBackWrapper);
    }
}
