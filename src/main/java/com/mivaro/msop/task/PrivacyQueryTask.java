/*
 * Network task that asks for the privacy-agreement status by sending appName "msop" to
 * queryAgreementUrl with method code 2.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 隐私协议查询命令
 */
public class PrivacyQueryTask extends YunTaiNetTask{

    public PrivacyQueryTask(){
    }

    @Override
    public AjaxParams getRequestBody() {
        // The body is fixed and does not depend on any state, so every instance sends the same
        // request.
        AjaxParams params = new AjaxParams();
        params.put("appName", "msop");
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.queryAgreementUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
