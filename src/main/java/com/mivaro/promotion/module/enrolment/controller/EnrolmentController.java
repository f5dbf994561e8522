package com.mivaro.promotion.module.enrolment.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/** 报名控制类
 */


public class EnrolmentController {

    /**
     * 获取当前可报名活动列表
     */
    public static void fetchActivities(Context context, String id, int num, int size, AjaxCallBackWrapper ajaxCallBackWrapper) {
        // Path segment is id_num_size, e.g. id "01", page 2, size 10 gives "01_2_10".
        // num and size are written as plain digits, without locale number formatting.
        String detailParams = id + "_" + num + "_" + size;
        MsopEnvConfig.init();
        String host = MsopEnvConfig.getHost(context);
        String url = host + "msopweb/contract/promotion/participatingActivities/" + detailParams;

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.sendRequest(url, ajaxCallBackWrapper);
    }

}
