package com.mivaro.folder.marketing.marketingment.module.enrolment.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 * 功能：向服务端请求参展活动列表数据
 */
public class EnrolmentController {

    /**
     * 请求参展活动列表数据
     *
     * @param context        上下文
     * @param activityType   活动类型
     * @param pageNo         页码
     * @param pageSize       页大小
     * @param requestBack    接口回调
     */
    public static void requestParticipatingActivities(Context context, String activityType, int pageNo,
                                                      int pageSize, AjaxCallBackWrapper requestBack) {
        // Example: type "01", page 1 and size 10 give ".../participatingActivities/01_1_10".
        // Numbers are passed as plain strings so MessageFormat neither groups nor localizes their digits.
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context)
                + "msopweb/contract/promotion/participatingActivities/"
                + MessageFormat.format("{0}_{1}_{2}", activityType, String.valueOf(pageNo), String.valueOf(pageSize));
        VolleyManager mVolleyManager = new VolleyManager();

        // The result arrives later through requestBack; this method returns before it does.
        mVolleyManager.getString(url, requestBack);

    }
}
