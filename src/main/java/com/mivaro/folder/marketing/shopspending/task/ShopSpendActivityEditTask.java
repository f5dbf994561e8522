/*
 * Net task that edits an existing activity, sending only its code and a new end time along with
 * the source value, so no other detail can change through this request.
 */
package com.mivaro.folder.marketing.shopspending.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class ShopSpendActivityEditTask extends YunTaiNetTask {

    /**
     * Unlike the other tasks, this one keeps the source value in a field, but nothing here changes
     * it, so every request sends the same value.
     */
    private String activityResource = "02";
    private String activityCode;
    private String endTime;

    /**
     * Argument order is the activity code first, then the end time.
     */
    public ShopSpendActivityEditTask( String activityCode,String endTime) {
        this.activityCode = activityCode;
        this.endTime = endTime;
    }

    @Override
    public String getUrl() {
        return "http://10.24.54.45/msopweb/contract/shopExpense/editActivity";
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        //活动来源
        params.put("activityResource", activityResource);
        params.put("activityCode", activityCode);
        params.put("endTime", endTime);
        return params;
    }

    @Override
    public int getMethod() {
        return 2;
    }


}
