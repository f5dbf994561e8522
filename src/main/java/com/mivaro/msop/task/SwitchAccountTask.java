/*
 * Network task that switches the account through switchAccountUrl with method code 2 and no body,
 * so getRequestBody returns null.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 切换账号
 */
public class SwitchAccountTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return Constant.switchAccountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        return null;
    }
}
