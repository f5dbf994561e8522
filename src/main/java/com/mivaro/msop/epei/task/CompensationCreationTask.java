/*
 * Builds the request that creates a compensation for one order code. The code is sent as JSON
 * under a single form field, to the creation URL, with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CompensationCreationTask extends YunTaiNetTask {
    private String b2cCode;

    public CompensationCreationTask(String b2cCode) {
        this.b2cCode = b2cCode;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try {
            // org.json drops the key when the value is null, so a null code sends "{}".
            object.put("b2cCode", b2cCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object goes as one string-valued form parameter.
        params.put("quCoInB2Co", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.COMPENSATION_CREATION_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
