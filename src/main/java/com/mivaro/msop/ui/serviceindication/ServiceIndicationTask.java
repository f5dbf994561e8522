/*
 * Carries one service-indicator query. The constructor stores the date type and date key,
 * getRequestBody sends them as the dateType and queryDate parameters, and getUrl gives the service
 * target address from Constant. The activity builds a fresh task for each load.
 */
package com.mivaro.msop.ui.serviceindication;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ServiceIndicationTask extends YunTaiNetTask {

    private String dateType;
    private String queryDate;

    public ServiceIndicationTask(String dateType, String queryDate) {
        this.dateType = dateType;
        this.queryDate = queryDate;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("dateType", this.dateType);
        ajaxParams.put("queryDate", queryDate);

        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return Constant.serviceTargetUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }


}
