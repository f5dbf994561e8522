/*
 * Fetches the core metrics of the service check for a check type and a time type. Both values are
 * wrapped in JSON under the form parameter "ExamCoreNorm". That name starts with a capital letter,
 * while the parameter names of the other tasks here start lower-case, so it must be kept exactly
 * as written. The URL is fixed.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务体检核心指标
 */

public class QueryServiceExamCoreNormTask extends YunTaiNetTask {

    private String examType;
    private String timeType;

    public QueryServiceExamCoreNormTask(String examType, String timeType) {
        this.examType = examType;
        this.timeType = timeType;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examType", examType);
            jsonObject.put("timeType", timeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("ExamCoreNorm", jsonObject.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return MedicalConstant.coreNormUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
