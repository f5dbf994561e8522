/*
 * Builds the request that reads the current settings. It sends an empty JSON object, "{}", under
 * one form key, to the query-settings URL, with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

public class QuerySettingtTask extends YunTaiNetTask {

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        // The body carries no parameters, so every call is the same.
        params.put("ypquCon", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.QUERY_SETTING_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
