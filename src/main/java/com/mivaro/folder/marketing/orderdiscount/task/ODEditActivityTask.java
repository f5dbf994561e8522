/*
 * Builds the edit request for an order-discount activity, carrying only the activity code and name
 * to ODConst.editOrderDiscountUrl.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * @类 名: ODEditActivityTask
 * @功能描述: 编辑订单优惠活动接口
 */

public class ODEditActivityTask extends YunTaiNetTask {

    private String activityCode;
    private String activityName;

    public ODEditActivityTask(String activityCode, String activityName) {
        this.activityCode = activityCode;
        this.activityName = activityName;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Both values are put as given, with no empty check, unlike the optional fields of
        // ODActivityCreatTask.
        params.put("activityCode", activityCode);
        params.put("activityName", activityName);
        return params;
    }

    @Override
    public String getUrl() {
        return ODConst.editOrderDiscountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
