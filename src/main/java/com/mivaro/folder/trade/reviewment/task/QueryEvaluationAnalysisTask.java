/*
 * Request description for the comment-analysis endpoint: it supplies the analysis URL from
 * CEMConstants, method code 2 and no body, so nothing per call is sent.
 */
package com.mivaro.folder.trade.reviewment.task;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询订单全量评论
 */
public class QueryEvaluationAnalysisTask extends YunTaiNetTask{

    @Override
    public String getUrl() {
        return CEMConstants.analysisUrl;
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
