/*
 * Describes one request through three YunTaiNetTask overrides: the main data tab URL from
 * GrowthConst, method code 2, and a body with a single "tabs" parameter.
 */
package com.mivaro.businessgrowth.astrolabe.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

public class QueryMainTabTask extends YunTaiNetTask {

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // An unfilled JSONObject serializes to "{}", so the parameter always carries an empty
        // object.
        JSONObject obj = new JSONObject();
        params.put("tabs", obj.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return GrowthConst.queryMainDataTabUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
