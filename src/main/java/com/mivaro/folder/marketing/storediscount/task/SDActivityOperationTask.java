/*
 * Network task that applies an operation, given as an int operateType, to one activity. It posts
 * the activity code and the operation to SDiscountConst.operateOrderDiscountUrl.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SDActivityOperationTask extends YunTaiNetTask {

    private String activityCode;
    /**
     * Stored and sent as the raw int. Nothing here limits it to a particular set of values, so the
     * caller must pass a code that the endpoint accepts.
     */
    private int operateType;

    public SDActivityOperationTask(String activityCode, int operateType) {
        this.activityCode = activityCode;
        this.operateType = operateType;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.operateOrderDiscountUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        params.put("operateType", operateType);
        return params;
    }
}
