/*
 * Network task that sends a single activityCode to SDiscountConst.getLinkUrl, using method code 2.
 * The activity code is fixed when the task is constructed.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class CopyReceiveCouponLinkTask extends YunTaiNetTask {
    private String activityCode;

    public CopyReceiveCouponLinkTask(String activityCode) {
        this.activityCode = activityCode;
    }

    @Override
    public int getMethod() {
        // Method code 2, the same value every task in this package returns.
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.getLinkUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        return params;
    }
}
