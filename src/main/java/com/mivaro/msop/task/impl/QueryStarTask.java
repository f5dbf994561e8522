/*
 * Defines a YunTaiNetTask for the rating request. It targets Constant.starsUrl, uses method code 1
 * and has no request body.
 */
package com.mivaro.msop.task.impl;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Description: <br>
 * 评分请求
 */
public class QueryStarTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return Constant.starsUrl;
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
