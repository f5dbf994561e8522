/*
 * Fetches the search quality score page data from a fixed URL. getRequestBody returns null rather
 * than an empty AjaxParams, and getMethod returns 1, as QueryPhysicalTask does.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询质量分页面
 */

public class SearchQualScoreTask extends YunTaiNetTask {


    @Override
    public final String getUrl() {
        return MedicalConstant.searchQualScoreUrl;
    }

    @Override
    public final AjaxParams getRequestBody() {
        return null;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
