/*
 * Requests chart data for a check type, metric code and time type. Unlike most tasks here, the
 * three values go as separate plain form parameters instead of one JSON string. The URL is fixed
 * and does not vary with the user type.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 服务体检桑蚕图
 */

public class QueryServiceExamChartTask extends YunTaiNetTask {

    private String examType;
    private String normCode;
    private String timeType;

    public QueryServiceExamChartTask(String examType, String normCode, String timeType) {
        this.examType = examType;
        this.normCode = normCode;
        this.timeType = timeType;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("examType", examType);
        params.put("normCode", normCode);
        params.put("timeType", timeType);
        return params;
    }

    @Override
    public final String getUrl() {
        return MedicalConstant.serviceExamChartUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
