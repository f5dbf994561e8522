/*
 * Network task for secretKeyUrl that uses method code 1 and sends no body, so getRequestBody
 * returns null.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 保存秘钥入参
 */
public class SaveKeyTask extends YunTaiNetTask {


    @Override
    public String getUrl() {
        return Constant.secretKeyUrl;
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
