/*
 * Sends the promotion list queries and hands the raw response to the caller's AjaxCallBack. One
 * shared instance comes from getInstance. It keeps no state, so each call builds its own
 * AjaxParams and VolleyManager.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;

/**
 * @类功能描述: 优惠活动列表接口请求
 */
public class SurchargeActivityController {

    /**
     * The nested holder class is initialised by the JVM on the first call, which gives one lazily
     * created instance without explicit locking.
     */
    public static SurchargeActivityController getInstance() {
        return SurchargeActivityController.Inner.instance;
    }

    private SurchargeActivityController() {
    }

    private static class Inner {
        private static final SurchargeActivityController instance = new SurchargeActivityController();
    }

    /**
     * 获取活动列表数据
     */
    public void queryActivityList(AjaxCallBack callBack, String activityType, String statusValues, String pageNo, String pageSize) {
        AjaxParams params = new AjaxParams();
        // Null or empty filters are left out of the request, while pageNo and pageSize are always
        // put; e.g. (null, "", "1", "20") sends only the two paging fields.
        if (!TextUtils.isEmpty(activityType)) {
            params.put("activityType", activityType);
        }
        if (!TextUtils.isEmpty(statusValues)) {
            params.put("statusValues", statusValues);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.queryActivityListUrl, params, callBack);
    }

    /**
     * 查询cxj类型的活动
     */
    public void queryCxjActivityList(AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("activityType", "cxj");
        // Unlike queryActivityList, the filter goes as one JSON string under query, here
        // {"activityType":"cxj"}.
        params.put("query", new Gson().toJson(urlParamsMap));

        VolleyManager manager = new VolleyManager();
        manager.postString(SrConstant.queryActStatusUrl, params, callBack);
    }

}
