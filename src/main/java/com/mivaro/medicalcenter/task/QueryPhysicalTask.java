/*
 * Loads the overview figures that MedicalCenterMainActivity displays. It takes no input: the body
 * is an empty JSON object, "{}", under the form parameter "overview". The URL is chosen per call
 * by platform-user status, and getMethod returns 1 where most tasks here return 2.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 查询总览
 */

public class QueryPhysicalTask extends YunTaiNetTask {

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        ajaxParams.put("overview", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        if(MedicalUtil.isPlatformUser()){
            return MedicalConstant.forPOverviewUrl;
        }
        return MedicalConstant.overviewUrl;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
