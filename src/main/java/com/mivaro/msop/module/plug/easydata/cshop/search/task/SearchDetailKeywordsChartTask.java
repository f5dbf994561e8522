/*
 * Request for a keyword's chart data. It stores four query strings and sends them as separate form
 * parameters, not wrapped in JSON like the sibling tasks, to the fixed kwDetailPhotoUrl endpoint
 * with method code 2.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SearchDetailKeywordsChartTask extends YunTaiNetTask {
    private String terType;
    private String dateType;
    private String queryDate;
    private String keyword;

    public SearchDetailKeywordsChartTask(String terType, String dateType, String queryDate, String keyword) {
        this.terType = terType;
        this.dateType = dateType;
        this.queryDate = queryDate;
        this.keyword = keyword;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Each value is a flat parameter, so these keys are individual fields rather than a block
        // name.
        params.put("terType", terType);
        params.put("dateType", dateType);
        params.put("queryDate", queryDate);
        params.put("keyword", keyword);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.kwDetailPhotoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
