/*
 * Network task for the analysis endpoint. It takes no input: the URL comes from
 * CEMConstants.analysisUrl and getMethod returns 2, like the other tasks in this package.
 */
package com.mivaro.cevaluationmanagement.task;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询点评类型Task
 */
public class QueryEvaluationAnalysisTask extends YunTaiNetTask {
    @Override
    public final String getUrl() {
        return CEMConstants.analysisUrl;
    }

    @Override
    public final AjaxParams getRequestBody() {
        // Returns null rather than an empty parameter set, so no form parameters are attached.
        return null;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
