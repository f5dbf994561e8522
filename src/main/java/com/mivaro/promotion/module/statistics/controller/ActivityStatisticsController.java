package com.mivaro.promotion.module.statistics.controller;

import android.content.Context;
import android.net.Uri;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 * 运营数据管理：活动统计分析 的控制器
 */


public class ActivityStatisticsController {

    /**
     * Eager singleton; every request method is static and the class holds no state, so getInstance
     * is not needed to send any request.
     */
    private static final ActivityStatisticsController instance = new ActivityStatisticsController();

    public static ActivityStatisticsController getInstance(){
        return instance;
    }

    /**
     * 运营数据管理:查询运营集团的活动分页信息
     *
     * @param context                   上下文
     * @param activityStatusOrTypeName  活动状态或活动类型名字
     * @param activityKeyWord           活动关键字
     * @param agreementCode             主协议号
     * @param pageNum                   页码
     * @param pageSize                  页大小
     * @param callBack                  回调接口
     */
    public static void requestParticipatedActivities(Context context, String activityStatusOrTypeName,
                                                     String activityKeyWord, String agreementCode,
                                                     int pageNum, int pageSize, AjaxCallBackWrapper callBack) {
        // The returned instance is not used; the base URL comes from the static
        // getBaseUrl(context).
        MsopEnvConfig.getInstance();
        // The five values are joined by '_' into one path segment, e.g. ("1", "kw", "A01", 1, 10)
        // gives participatedActivities/1_kw_A01_1_10. MessageFormat formats the ints with the
        // default locale, so 1000 can become "1,000", and a null string appears as "null". Only the
        // keyword is percent-encoded, so the other values should not contain '/'; '_' is never
        // encoded, so no value should contain '_'.
        String requestUrl = MsopEnvConfig.getBaseUrl(context) + "msopweb/contract/promotion/participatedActivities/"
                + MessageFormat.format("{0}_{1}_{2}_{3}_{4}",
                activityStatusOrTypeName,
                Uri.encode(activityKeyWord),
                agreementCode,
                pageNum,
                pageSize);
        // A new VolleyManager is made per call; the method returns nothing, so the response
        // reaches the caller through callBack.
        new VolleyManager().sendRequest(requestUrl, callBack);
    }

    /**
     * 运营数据管理:查询活动类型列表
     *
     * @param context                上下文
     * @param activityType           活动类型
     * @param agreementCode          主协议号
     * @param callBack               回调接口
     */
    public static void requestActivityType(Context context, String activityType,
                                           String agreementCode, AjaxCallBackWrapper callBack) {
        MsopEnvConfig.getInstance();
        // Path suffix is activityType_agreementCode, e.g. "T1_A01"; a null value appears as
        // "null".
        String requestUrl = MsopEnvConfig.getBaseUrl(context) + "msopweb/contract/activity/getActivityType/"
                + MessageFormat.format("{0}_{1}",
                activityType,
                agreementCode);
        new VolleyManager().sendRequest(requestUrl, callBack);
    }

    /**
     * 运营数据管理:查询活动详情
     * @param context                上下文
     * @param activityCode           活动编码
     * @param agreementCode          主协议号
     * @param callBack               回调接口
     */
    public static void requestActivityDetail(Context context, String activityCode,
                                             String agreementCode, AjaxCallBackWrapper callBack) {
        MsopEnvConfig.getInstance();
        // Path suffix is activityCode_agreementCode, e.g. "AC1_A01"; the order must stay code
        // first, agreement second.
        String requestUrl = MsopEnvConfig.getBaseUrl(context) + "msopweb/contract/activity/getActivityDetail/"
                + MessageFormat.format("{0}_{1}",
                activityCode,
                agreementCode);
        new VolleyManager().sendRequest(requestUrl, callBack);
    }

    /**
     * 运营数据管理:操作活动的状态
     *
     * @param context                上下文
     * @param activityCode           活动编码
     * @param agreementCode          主协议号
     * @param activityOperationType  操作类型
     * @param callBack               回调接口
     */
    public static void requestOperationStatus(Context context,String activityCode,String agreementCode,
                                              String activityOperationType, AjaxCallBackWrapper callBack) {
        MsopEnvConfig.getInstance();
        // Order is code, agreement, operation type, e.g. "AC1_A01_2"; values are not encoded, so
        // none should contain '_' or '/'.
        String requestUrl = MsopEnvConfig.getBaseUrl(context) + "msopweb/contract/activity/operationActivityStatus/"
                + MessageFormat.format("{0}_{1}_{2}",
                activityCode,
                agreementCode,
                activityOperationType);
        new VolleyManager().sendRequest(requestUrl, callBack);
    }

}
