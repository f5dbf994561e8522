/*
 * Network task that checks for an app update at reduceUpdateUrl with method code 2, sending the
 * app name and a gray-version flag taken from the constructor.
 */
package com.mivaro.msop.task;

import android.text.TextUtils;

import com.mivaro.msop.util.constants.APPConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * app版本检测和更新
 */
public class ReduceUpdateTask extends YunTaiNetTask {

    private String isGrayVersion;

    public ReduceUpdateTask(String appVersion, String isGrayVersion){
        this.isGrayVersion = isGrayVersion;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // appname is the fixed uppercase "MSOP", unlike the lowercase "msop" the privacy and
        // upload tasks send.
        params.put("appname", "MSOP");
        // A null or empty flag is sent as an empty string, so the isGrayVer key is always present.
        params.put("isGrayVer", TextUtils.isEmpty(isGrayVersion) ? "" : isGrayVersion);
        return params;
    }

    @Override
    public String getUrl() {
        return APPConstant.reduceUpdateUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
