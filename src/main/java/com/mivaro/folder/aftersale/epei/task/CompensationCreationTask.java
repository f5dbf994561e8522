/*
 * Asks the B2B compensation query endpoint about one order, identified by b2cCode. The code is
 * wrapped in a JSON object, and that object's text is sent as the single "quCoInB2Co" form
 * parameter.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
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
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        try {
            // Put without a null guard; with org.json, a null value removes the key instead of
            // storing it, so the body becomes "{}".
            body.put("b2cCode", b2cCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("quCoInB2Co", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.b2bCompensationQueryUrl;
    }

    @Override
    public int getMethod() {
        // All tasks in this package return the same method code.
        return 1;
    }
}
