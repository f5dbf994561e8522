/*
 * Network task that removes a binding identified by the pid given to the constructor, posting that
 * pid as its only body parameter with method code 2.
 */
package com.mivaro.msop.task;

import android.text.TextUtils;

import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 解绑
 */
public class IdentifyAuthUnbindTask extends YunTaiNetTask {

    private String pid;

    public IdentifyAuthUnbindTask(String pid) {
        this.pid = pid;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // A null or empty pid is sent as an empty string and not left out, so the pid key is
        // always present.
        params.put("pid", TextUtils.isEmpty(pid) ? "" : pid);
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.deleteNationalSecurityUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
