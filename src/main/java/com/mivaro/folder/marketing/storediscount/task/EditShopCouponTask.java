/*
 * Network task that sends an edit for an existing activity to SDiscountConst.editShopCouponUrl. It
 * can change the name and the times limit, and optionally the start and end times. All values are
 * fixed at construction.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class EditShopCouponTask extends YunTaiNetTask {
    private String activityCode;
    private String activityName;
    private String startTime;
    private String endTime;
    private String activityTimesLimit;

    /**
     * Chooses whether the stored startTime and endTime are sent. When false, both keys still go
     * into the parameters, but with null in place of the stored values.
     */
    private boolean includeTimeRange = false;

    public EditShopCouponTask(String activityCode, String activityName, String startTime, String endTime, String activityTimesLimit, boolean includeTimeRange) {
        this.activityCode = activityCode;
        this.activityName = activityName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityTimesLimit = activityTimesLimit;
        this.includeTimeRange = includeTimeRange;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.editShopCouponUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        params.put("activityName", activityName);
        // The start and end times are both gated by the same flag, so they are always sent or
        // withheld together. A caller cannot send just one of them.
        params.put("startTime", includeTimeRange ? startTime : null);
        params.put("endTime", includeTimeRange ? endTime : null);
        params.put("activityTimesLimit", activityTimesLimit);
        return params;
    }
}
