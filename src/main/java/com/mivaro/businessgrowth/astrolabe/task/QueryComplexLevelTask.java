/*
 * Describes one request through three YunTaiNetTask overrides: the supplier grade info URL from
 * GrowthConst, method code 1, and a null request body, so this class supplies no parameters.
 */
package com.mivaro.businessgrowth.astrolabe.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 综合评分
 */
public class QueryComplexLevelTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return GrowthConst.querySupplierGradeInfoUrl;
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
