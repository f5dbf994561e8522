/*
 * Sends a third-party automatic login request with method code 2 to YTConstant.autoLoginUrl. The
 * body holds the business sequence, identity-card auth data and app version given to the
 * constructor, plus a fixed appOs value. The fields are set once and read each time getRequestBody
 * builds the parameters.
 */
package com.mivaro.openplatform.framework.publicmodular.login.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 第三方自动登录 任务
 */
public class ThirdAutoLoginTask extends YunTaiNetTask {

    private String bizSeq, idCardAuthData, appVersion;


    public ThirdAutoLoginTask(String bizSeq, String idCardAuthData, String appVersion) {
        this.bizSeq = bizSeq;
        this.idCardAuthData = idCardAuthData;
        this.appVersion = appVersion;
    }


    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return YTConstant.autoLoginUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("bizSeq", bizSeq);
        ajaxParams.put("idCardAuthData", idCardAuthData);
        ajaxParams.put("appVersion", appVersion);
        // Always "android"; unlike InsertLoginTask, the OS is not taken from a constructor
        // argument.
        ajaxParams.put("appOs", "android");

        return ajaxParams;
    }
}
