/*
 * Sends the three complaint requests: list query, track query and reply. Each static method
 * serializes its request body to JSON with Gson, puts it under the single form key "complain", and
 * posts it through a new VolleyManager to an address taken from SoContants, handing the caller's
 * wrapper the response. No instance state is read; the singleton accessor only records a context.
 */
package com.mivaro.complianctype.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.complianctype.base.SoContants;
import com.mivaro.complianctype.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 投诉管理controller层 包含所有投诉管理接口
 */
public class SoComplaintManageController {
    private static final SoComplaintManageController INSTANCE = new SoComplaintManageController();

    private SoComplaintManageController() {
    }

    /**
     * Each call overwrites the shared context with the one passed in and returns the single eager
     * instance; the query methods are static and work without calling this.
     */
    public static synchronized SoComplaintManageController getInstance(Context context) {
        appContext = context;
        return INSTANCE;
    }

    private static Context appContext;

    /**
     * 投诉管理列表查询
     */
    public static void queryComplaintList(SoComplaintManageDataRequestBody param,
                                          AjaxCallBackWrapper wrapper) {
        String url = SoContants.complaintListUrl;
        AjaxParams params = new AjaxParams();
        // Gson leaves null fields out by default, so unset filters are absent from the JSON rather
        // than sent as nulls.
        params.put("complain", new Gson().toJson(param));
        new VolleyManager().sendRequest(url, params, wrapper);
    }

    /**
     * 回复
     */
    public static void addComplaintReply(SoComplainReplyDataRequestBody param,
                                         AjaxCallBackWrapper wrapper) {
        String url = SoContants.complaintReplyAddUrl;
        AjaxParams params = new AjaxParams();
        params.put("complain", new Gson().toJson(param));
        new VolleyManager().sendRequest(url, params, wrapper);
    }

    /**
     * 投诉跟踪查询
     */
    public static void queryComplaintTrack(SoComplainTrackDataRequestBody param,
                                           AjaxCallBackWrapper wrapper) {
        String url = SoContants.complaintQueryUrl;
        AjaxParams params = new AjaxParams();
        params.put("complain", new Gson().toJson(param));
        new VolleyManager().sendRequest(url, params, wrapper);
    }
}
