/*
 * Parameterless network task that queries GrowthConst.queryMustDoTaskUrl with method code 1;
 * getRequestBody returns null, so the request carries no form parameters.
 */
package com.mivaro.businessgrowth.novicegrowth.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class NoviceGrowthMustDoTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return GrowthConst.queryMustDoTaskUrl;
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
