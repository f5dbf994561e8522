/*
 * Network task for the timely core-metrics URL that sends the app id and field list from its
 * constructor unchanged, using method code 2.
 */
package com.mivaro.folder.shop.darwinapplets.task;

import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryRealTimeSummaryTask extends YunTaiNetTask {

    private String authorizerAppid;
    private String fields;

    public QueryRealTimeSummaryTask(String authorizerAppid, String fields) {
        this.authorizerAppid = authorizerAppid;
        this.fields = fields;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("authorizerAppid", authorizerAppid);
        // No empty-string substitution is done here, unlike queryAnalysisWithFields in the
        // manager.
        params.put("fields", fields);
        return params;
    }

    @Override
    public String getUrl() {
        return DarwinConst.timelyCoreMetricsUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
