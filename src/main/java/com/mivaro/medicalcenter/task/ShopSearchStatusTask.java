/*
 * Queries the store's search status without any input. An empty JSON object is sent under the form
 * parameter "state" to a fixed URL, and unlike QuerySearchStateTask there is no platform-user
 * branch.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 店铺适配状态
 */

public class ShopSearchStatusTask extends YunTaiNetTask {


    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        ajaxParams.put("state", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public final String getUrl() {

        return MedicalConstant.stateUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
