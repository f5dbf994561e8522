/*
 * Requests the login public key from YTConstant.secretKeyUrl with method code 1 and no request
 * body.
 */
package com.mivaro.openplatform.framework.publicmodular.login.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 获取公钥
 */

public class LoginPublicKeyTask extends YunTaiNetTask {

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return YTConstant.secretKeyUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        // Null here means no body parameters, unlike the empty AjaxParams other tasks send.
        return null;
    }
}
