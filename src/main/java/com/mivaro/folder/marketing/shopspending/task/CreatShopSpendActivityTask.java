/*
 * Net task that creates a shop spending activity from a filled SSActivityDetailResResult. The
 * framework base class asks it for the address, the request body and the method code. The body
 * copies the detail's name, times, limits and product type and adds a fixed source value. The rule
 * tiers are sent as one JSON string rather than as separate parameters.
 */
package com.mivaro.folder.marketing.shopspending.task;

import com.google.gson.GsonBuilder;
import com.mivaro.folder.marketing.shopspending.model.SSActivityDetailResResult;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class CreatShopSpendActivityTask extends YunTaiNetTask {
    /**
     * Held by reference and read only when getRequestBody runs, so changes made to the detail
     * after construction still reach the request.
     */
    private SSActivityDetailResResult activityDetail;

    /**
     * A null detail is accepted here but makes getRequestBody throw a NullPointerException.
     */
    public CreatShopSpendActivityTask(SSActivityDetailResResult activityDetail) {
        this.activityDetail = activityDetail;
    }

    @Override
    public String getUrl() {
        return "http://10.24.54.45/msopweb/contract/shopExpense/createActivity";
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        //活动来源
        params.put("activityResource", "02");
        //活动名称
        params.put("activityName", activityDetail.activityName);
        //开始时间
        params.put("startTime", activityDetail.startTime);
        //结束时间
        params.put("endTime", activityDetail.endTime);
        //限制范围
        params.put("activityLimitType", activityDetail.activityLimitType);
        //总数量
        params.put("activityTimesLimit", activityDetail.activityTimesLimit);
        //每日参与量
        params.put("activityDayTimesLimit", activityDetail.activityDayTimesLimit);
        //参与人数量
        params.put("peopleActivityTimesLimit", activityDetail.peopleActivityTimesLimit);
        //每日参与人数量
        params.put("peopleDayTimesLimit", activityDetail.peopleDayTimesLimit);
        //活动类型
        params.put("activityProductType", activityDetail.activityProductType);
        //规则
        params.put("floorList", new GsonBuilder().create().toJson(activityDetail.floorList));
        // status, activityCode, showDistrict and the other fields not copied above are left out of
        // the create request.
        return params;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
