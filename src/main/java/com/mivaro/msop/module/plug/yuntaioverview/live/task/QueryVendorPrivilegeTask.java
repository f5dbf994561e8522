/*
 * Requests the vendor privilege data with an empty parameter set, sent to the fixed privilege URL
 * with method code 2, as the other tasks use.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询供应商权限Task
 */
public class QueryVendorPrivilegeTask extends YunTaiNetTask {

    @Override
    public AjaxParams getRequestBody() {
        return new AjaxParams();
    }

    @Override
    public String getUrl() {
        return Constant.vendorPrivilegeUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
