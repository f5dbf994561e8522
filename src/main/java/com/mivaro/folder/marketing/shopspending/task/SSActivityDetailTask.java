/*
 * Stores the code given at construction and sends it with the fixed source value each time the
 * base class builds the request body.
 */
package com.mivaro.folder.marketing.shopspending.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Net task that queries the detail of a shop spending activity.
 */

public class SSActivityDetailTask extends YunTaiNetTask {
    private String activityCode;

    public SSActivityDetailTask(String activityCode) {
        this.activityCode = activityCode;
    }

    @Override
    public String getUrl() {
        return "http://10.24.54.45/msopweb/contract/shopExpense/activityDetail";
    }
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        //活动来源
        params.put("activityResource", "02");
        // The code is sent as given; a null or empty code is not rejected here.
        params.put("activityCode", activityCode);
        return params;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
