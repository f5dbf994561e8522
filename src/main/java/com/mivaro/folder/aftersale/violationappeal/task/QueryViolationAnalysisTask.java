/*
 * Builds the violation-analysis request. The type and shopCode given to the constructor are sent
 * as two separate form values, not as JSON, to Constant.violationAnalysisUrl with method code 1.
 */
package com.mivaro.folder.aftersale.violationappeal.task;

import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryViolationAnalysisTask extends YunTaiNetTask {

    private String type;
    private String shopCode;

    public QueryViolationAnalysisTask(String type,String shopCode) {
        this.type = type;
        this.shopCode=shopCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Values are put as given, so a null type or shopCode reaches AjaxParams unchanged.
        params.put("type", type);
        params.put("shopCode",shopCode);
        return params;
    }


    @Override
    public String getUrl() {
        return Constant.violationAnalysisUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
