/*
 * Net task that queries activity status without any caller input; it keeps no state, and every
 * request sends the same fixed activity type.
 */
package com.mivaro.folder.marketing.shopspending.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryActStatusTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return "http://10.24.54.45/msopweb/contract/shopExpense/activityStatus";
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The type value is hard-coded, so this task can only ask about that one activity type.
        params.put("activityType", "xfj");
        return params;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
