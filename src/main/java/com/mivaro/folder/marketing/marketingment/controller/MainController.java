/*
 * Builds the activity-count endpoint URL from the environment's service base URL and sends a GET
 * through a new VolleyManager. The caller's callback receives the response.
 */
package com.mivaro.folder.marketing.marketingment.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 描述:营销管理首页请求数据
 */
public class MainController {

    /**
     * 查询各活动数量
     */

    public static void loadActivityCount(Context context, AjaxCallBackWrapper
            ajaxCallBackWrapper) {
        String serviceIp = MsopEnvConfig.getInstance().getEnvServiceUrl(context);
        StringBuffer buffer = new StringBuffer();
        // The path has no leading slash, so the result is a valid URL only if the service base URL
        // ends with one.
        buffer.append(serviceIp).append("msopweb/contract/activity/countActivity");
        String url = buffer.toString();
        VolleyManager manager = new VolleyManager();
        manager.getString(url, ajaxCallBackWrapper);
    }
}
