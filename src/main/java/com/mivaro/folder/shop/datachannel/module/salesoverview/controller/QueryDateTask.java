/*
 * Describes the request for selectable report dates. It posts (method code 2) to the report-time
 * URL with no parameters, and the inherited start sends it; the constructor keeps nothing from its
 * Context.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.controller;

import android.content.Context;

import com.mivaro.folder.shop.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:查询可选日期的请求
 */
public class QueryDateTask extends DhBaseNetTask {

    public QueryDateTask(Context context) {
    }

    @Override
    public String getUrl() {
        return DhBaseContants.reportTimeUrl;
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
