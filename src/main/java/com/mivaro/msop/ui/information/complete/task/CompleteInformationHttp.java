/*
 * Network task that requests Constant.mustDoTaskUrl with method code 1 and no request body, and
 * hands its result to callbacks typed as NoviceGrowthModel.
 */
package com.mivaro.msop.ui.information.complete.task;

import com.mivaro.msop.ui.information.complete.model.results.NoviceGrowthModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class CompleteInformationHttp extends YunTaiNetTask<NoviceGrowthModel>{
    @Override
    public String getUrl() {
        return Constant.mustDoTaskUrl;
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
