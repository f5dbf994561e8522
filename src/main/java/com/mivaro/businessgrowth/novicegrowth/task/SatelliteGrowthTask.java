/*
 * Parameterless network task that queries GrowthConst.queryStarPlanUrl with method code 2;
 * getRequestBody returns null, so no form parameters are sent.
 */
package com.mivaro.businessgrowth.novicegrowth.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SatelliteGrowthTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return GrowthConst.queryStarPlanUrl;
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
