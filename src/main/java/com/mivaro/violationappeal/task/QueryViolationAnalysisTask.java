/*
 * Network task for violation analysis: it sends type and shopCode as two plain parameters, not
 * wrapped in JSON, to the analysis URL. Both values are fixed at construction.
 */
package com.mivaro.violationappeal.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.util.Constant;

/**
 * Description：任务类—违规分析查询
 */
public class QueryViolationAnalysisTask extends YunTaiNetTask {
    private String shopCode;
    private String type;
    public QueryViolationAnalysisTask( String type ,String shopCode){
        this.type = type;
        this.shopCode = shopCode;
    }
    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Values go through exactly as given; no login check or null handling is done here, unlike
        // the home task.
        params.put("type", type);
        params.put("shopCode", shopCode);
        return params;
    }

    @Override
    public final String getUrl() {
        return Constant.violationAnalysisUrl;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
