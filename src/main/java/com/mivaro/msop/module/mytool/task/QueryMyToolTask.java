/*
 * Network task typed to return a PluginEditResult; it supplies only the edit-query URL and method
 * code 1, and sends a null request body.
 */
package com.mivaro.msop.module.mytool.task;

import com.mivaro.msop.module.mytool.model.PluginEditResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryMyToolTask extends YunTaiNetTask<PluginEditResult> {

    @Override
    public String getUrl() {
        return Constant.pluginEditQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public AjaxParams getRequestBody() {
        return null;
    }

}
