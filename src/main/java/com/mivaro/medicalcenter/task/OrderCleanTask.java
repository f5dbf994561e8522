/*
 * Builds the request that cleans one order item, named by the id passed to the constructor. The id
 * is wrapped in JSON and sent as the form parameter "clean" to a fixed URL from MedicalConstant.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单清洗
 */

public class OrderCleanTask extends YunTaiNetTask {

    private String orderItemId;

    public OrderCleanTask(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        try {
            // The JSON key is b2cOrderItemId, not the field name, so renaming the field does not
            // change the request.
            jsonObject.put("b2cOrderItemId", orderItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ajaxParams.put("clean", jsonObject.toString());

        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        return MedicalConstant.cleanOrderUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
