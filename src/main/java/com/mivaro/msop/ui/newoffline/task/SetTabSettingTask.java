/*
 * Network task that sends an expressType and expressStatus pair, fixed at construction, to
 * Constant.setTabSettingUrl with method code 2. The pair goes as the form fields express_type and
 * express_status.
 */
package com.mivaro.msop.ui.newoffline.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SetTabSettingTask extends YunTaiNetTask {
    private String expressType;
    private String expressStatus;

    public SetTabSettingTask(String expressType, String expressStatus) {
        this.expressType = expressType;
        this.expressStatus = expressStatus;
    }

    @Override
    public AjaxParams getRequestBody() {
        // A fresh AjaxParams is built on each call, so repeated calls give equal bodies.
        AjaxParams params = new AjaxParams();
        params.put("express_type", expressType);
        params.put("express_status", expressStatus);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.setTabSettingUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
