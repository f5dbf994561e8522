/*
 * Static helpers that send task-plan requests through VolleyManager.postString. One queries
 * progress for a period type and one saves target values. Responses go to the caller's
 * AjaxCallBack. Neither helper keeps state, and each call creates its own VolleyManager.
 */
package com.mivaro.msop.module.plug.taskmanage.present;

import com.google.gson.Gson;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.QueryOperationOverviewEntity;
import com.mivaro.msop.module.plug.taskmanage.result.SaveTaskInfo;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class TaskController {
    /**
     * 查询当年（月、季）任务信息
     *
     * @param entity           entity
     * @param progressType     progressType
     * @param responseCallback responseCallback
     */
    public static void queryTaskProgress(QueryOperationOverviewEntity entity, String progressType, AjaxCallBack responseCallback) {
        // Builds the form fields from the query entity. cateCd is taken from getL2GdsGroupCd and
        // chnlCd from getCondition.
        AjaxParams params = new AjaxParams();
        params.put("brandCd", entity.getBrandCd());
        params.put("deptCd", entity.getDeptCd());
        params.put("cateCd", entity.getL2GdsGroupCd());
        params.put("progressType", progressType);
        params.put("chnlCd", entity.getCondition());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.saleAmountPlanQueryUrl, params, responseCallback);
    }

    /**
     * 设置任务指标值
     *
     * @param taskInfo 任务信息
     * @param callBack 回调
     */
    public static void saveTaskPlan(SaveTaskInfo taskInfo, AjaxCallBack callBack) {
        // Gson turns the whole SaveTaskInfo into one JSON string sent as the "planSave" field. Any
        // exception while building or posting is only printed, so the request is then not sent.
        try {
            AjaxParams params = new AjaxParams();
            Gson gson = new Gson();
            String json = gson.toJson(taskInfo);
            params.put("planSave", json);
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.postString(Constant.saleAmountPlanSaveUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
