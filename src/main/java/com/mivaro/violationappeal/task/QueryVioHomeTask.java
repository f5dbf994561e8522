/*
 * Network task for the violation home summary. getRequestBody builds a JSON object and sends it as
 * the single parameter "getGeneralSituationOfViolation", including shopCode only when the user is
 * logged in. getUrl and getMethod tell the YunTaiNetTask base class where and how to send it.
 */
package com.mivaro.violationappeal.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.util.Constant;

/**
 * Description：违规首页查询
 */
public class QueryVioHomeTask extends YunTaiNetTask {
    private String shopCode;
    public QueryVioHomeTask( String shopCode ){
        this.shopCode = shopCode;
    }
    @Override
    public final AjaxParams getRequestBody() {
        JsonObject jsonObject = new JsonObject();
        AjaxParams params = new AjaxParams();
        // The login check uses the application context, so it does not depend on any screen being
        // alive.
        Context context = SuningPropertyApplication.getInstance().getApplicationContext();
        boolean isLogin = YTLoginInfoUtils.isLogin(context);
        // When logged out the body is the empty object "{}", and the request is still built
        // without a shop.
        if (isLogin) {
            jsonObject.addProperty("shopCode", shopCode);
        }
        params.put("getGeneralSituationOfViolation",jsonObject.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return Constant.generalSituationUrl;
    }

    @Override
    public final int getMethod() {
        // Returned unchanged to the base class; QueryViolationAnalysisTask returns the same value.
        return 1;
    }
}
