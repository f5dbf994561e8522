/*
 * Builds the request for the home screen data. It sends an empty JSON object, "{}", under one form
 * key, to the home-data URL, with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

public class CompensationHomeDataTask extends YunTaiNetTask {

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        // No filters are set, so the body is always the same.
        params.put("quYpMaIfo", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.HOME_DATA_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
