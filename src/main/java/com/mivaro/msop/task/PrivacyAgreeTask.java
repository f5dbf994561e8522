/*
 * Network task that records agreement to the privacy policy by sending appName "msop" to
 * updateAgreementUrl with method code 2.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 隐私协议同意命令
 */
public class PrivacyAgreeTask extends YunTaiNetTask {
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Uses the same fixed appName as PrivacyQueryTask, so the agreement and its query name the
        // same app.
        params.put("appName", "msop");
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.updateAgreementUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
