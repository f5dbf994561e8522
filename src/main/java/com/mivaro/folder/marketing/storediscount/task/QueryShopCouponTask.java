/*
 * Network task that requests a page of shop coupon activities from
 * SDiscountConst.shopCouponPageUrl. The request is filtered by a time range and an activity
 * status. All five values are fixed at construction and sent under their field names.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryShopCouponTask extends YunTaiNetTask {
    private String startTime;
    private String endTime;
    /**
     * Unlike the goods tasks, pageNo and pageSize arrive as Strings. They are passed on unchecked,
     * so the caller must format them.
     */
    private String pageNo;
    private String pageSize;
    private String activityStatus;

    public QueryShopCouponTask(String startTime, String endTime, String pageNo, String pageSize, String activityStatus) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.activityStatus = activityStatus;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.shopCouponPageUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        // Each value is put as given, including nulls, so an unused filter is still sent under its
        // key.
        AjaxParams params = new AjaxParams();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("activityStatus", activityStatus);
        return params;
    }
}
