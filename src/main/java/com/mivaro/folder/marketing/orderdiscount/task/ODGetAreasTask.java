/*
 * Requests the areas where an activity can take effect, using an empty body; unlike the other
 * tasks, it takes its URL from ODConstant rather than ODConst.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import com.mivaro.folder.marketing.orderdiscount.config.ODConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:获取活动生效区域
 */

public class ODGetAreasTask extends YunTaiNetTask {

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        return params;
    }

    @Override
    public String getUrl() {
        return ODConstant.queryAreaUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
