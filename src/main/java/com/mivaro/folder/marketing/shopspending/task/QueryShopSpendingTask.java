/*
 * Holds the filter and paging values given to its constructor and turns them into request
 * parameters, together with a fixed source value, when the base class asks for the body.
 */
package com.mivaro.folder.marketing.shopspending.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Net task that queries the shop spending activity list.
 */

public class QueryShopSpendingTask extends YunTaiNetTask {
    /**
     * All filters are strings stored as given; none is validated, trimmed or defaulted.
     */
    private String startTime;
    private String endTime;
    private String pageNo;
    private String pageSize;
    private String activityStatus;


    /**
     * Parameter order is startTime, endTime, pageNo, pageSize, activityStatus; since all are
     * strings, swapped arguments still compile.
     */
    public QueryShopSpendingTask(String startTime, String endTime, String pageNo, String pageSize, String activityStatus) {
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
        return "http://10.24.54.45/msopweb/contract/shopExpense/activityList";
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        //活动来源
        params.put("activityResource", "02");
        // Null values are put as they are, so whether an unset filter is left out or sent empty
        // depends on AjaxParams.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("activityStatus", activityStatus);
        return params;
    }
}
