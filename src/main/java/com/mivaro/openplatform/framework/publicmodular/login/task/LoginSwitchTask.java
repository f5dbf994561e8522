/*
 * Sends the online account-switch request with method code 2 to YTConstant.switchUrl. Its body is
 * an empty parameter set.
 */
package com.mivaro.openplatform.framework.publicmodular.login.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 请求使用在线切换账户的消息
 */
public class LoginSwitchTask extends YunTaiNetTask {

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return YTConstant.switchUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        // An empty AjaxParams object rather than null, so a body object still exists, just with no
        // fields.
        AjaxParams ajaxParams = new AjaxParams();

        return ajaxParams;
    }
}
