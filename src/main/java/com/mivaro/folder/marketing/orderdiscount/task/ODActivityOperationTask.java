/*
 * Wraps one stop, end or restart request for an activity. The code and an integer operateType are
 * stored at construction and placed in the body posted to ODConst.operateOrderDiscountUrl.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:停止/结束/重启活动
 */

public class ODActivityOperationTask extends YunTaiNetTask {

    private String activityCode;
    private int operateType;

    /**
     * description:停止/结束/重启活动
     * param activityCode
     * param operateType 1:结束 2:停止 3:重启
     */
    public ODActivityOperationTask(String activityCode, int operateType) {
        this.activityCode = activityCode;
        this.operateType = operateType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        // Put as an int, whereas ODActivityListPIMPL posts the same field as a string such as "2".
        params.put("operateType", operateType);
        return params;
    }

    @Override
    public String getUrl() {
        return ODConst.operateOrderDiscountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
