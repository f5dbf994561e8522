/*
 * Network task that posts a fixed status query to SDiscountConst.actStatusUrl. It has no
 * constructor arguments, so every instance sends the same body.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryActStatusTask extends YunTaiNetTask {

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.actStatusUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject paramsJson = new JSONObject();
        // JSONObject.put declares the checked JSONException, so the call must be wrapped. If it
        // ever threw, the object would stay empty and "query" would be sent as "{}".
        try {
            paramsJson.put("activityType", "dpyhq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("query", paramsJson.toString());
        return params;
    }
}
