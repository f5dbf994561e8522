/*
 * Network task that fetches the user's permissions from myAuthorityUrl with method code 1 and no
 * body; this task and SaveKeyTask are the only ones here that use code 1.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询我的权限
 */
public class QueryAuthorityTask extends YunTaiNetTask {

    @Override
    public String getUrl() {
        return Constant.myAuthorityUrl;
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
