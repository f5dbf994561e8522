/*
 * Builds the request for the general violation overview. getRequestBody puts a JSON string under
 * the "getGeneralSituationOfViolation" parameter, getUrl returns Constant.generalSituationUrl, and
 * getMethod returns the method code 1.
 */
package com.mivaro.folder.aftersale.violationappeal.task;

import com.google.gson.JsonObject;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryVioHomeTask extends YunTaiNetTask {


    private String shopCode;

    public QueryVioHomeTask(String shopCode) {
        this.shopCode = shopCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        JsonObject jsonObject = new JsonObject();
        AjaxParams params = new AjaxParams();
        // Only square suppliers put shopCode into the JSON. Other accounts send an empty object,
        // "{}", under the same parameter name, so the parameter is present in both branches.
        if (YTLoginInfoUtils.isSquareSupplier(SuningPropertyApplication.getInstance().getApplicationContext())) {
            jsonObject.addProperty("shopCode", shopCode);
            params.put("getGeneralSituationOfViolation", jsonObject.toString());
        } else {
            params.put("getGeneralSituationOfViolation", jsonObject.toString());
        }

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.generalSituationUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
