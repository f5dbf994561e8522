/*
 * Network task that queries the account's binding status at queryNationalSecurityUrl with method
 * code 2; it sends no body, so getRequestBody returns null.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询绑定状态
 */
public class IdentifyAuthQueryTask extends YunTaiNetTask {

    public IdentifyAuthQueryTask() {
    }

    @Override
    public String getUrl() {
        return APPConstant.queryNationalSecurityUrl;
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
