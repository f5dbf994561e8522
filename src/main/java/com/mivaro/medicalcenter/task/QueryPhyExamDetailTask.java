/*
 * Fetches check details for one commodity code. The code is sent in JSON under the form parameter
 * "details". getUrl calls MedicalUtil.isPlatformUser each time it is asked, so the platform-user
 * or regular details URL follows the user type when the request is made.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询体检详情
 */

public class QueryPhyExamDetailTask extends YunTaiNetTask {

    private String commodityCode;

    public QueryPhyExamDetailTask(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityCode", commodityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ajaxParams.put("details", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        if(MedicalUtil.isPlatformUser()){
            return MedicalConstant.forPDetailsUrl;
        }
        return MedicalConstant.detailsUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
