/*
 * Builds the request for one compensation's details, identified by its pay code. The code is
 * wrapped in a JSON object and sent as one form parameter, to the details URL, with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CompensationDetailsInfoTask extends YunTaiNetTask {
    private String payCode;

    public CompensationDetailsInfoTask(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try {
            // A null code becomes "", so the payCode key is always sent.
            object.put("payCode", StringUtils.nullToEmpty(payCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server reads the JSON string from this one form key.
        params.put("quYpDet", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.COMPENSATION_DETAILS_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
