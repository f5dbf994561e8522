/*
 * Builds the request body for saving an order-discount activity from an ODActivityCreatModel,
 * reading the model's fields only when getRequestBody is called. The URL comes from ODConst, and
 * getMethod returns the constant 2, the same as every task class here.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityCreatModel;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:订单优惠活动创建任务
 */

public class ODActivityCreatTask extends YunTaiNetTask {

    /**
     * Held by reference, so changes made to the model after construction but before getRequestBody
     * runs show up in the request.
     */
    private ODActivityCreatModel model;

    public ODActivityCreatTask(Context context, ODActivityCreatModel model) {
        this.model = model;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // activityCode, areaCode and the three times-limit fields are left out when null or empty;
        // every other field is put whatever its value.
        if(!TextUtils.isEmpty(model.activityCode)) {
            params.put("activityCode", model.activityCode);
        }
        params.put("activityName", model.activityName);
        params.put("startTime", model.startTime);
        params.put("endTime", model.endTime);
        params.put("baseQuantifierType", model.baseQuantifierType);
        params.put("rewardType", model.rewardType);
        params.put("booleanCap",model.booleanCap);
        if(!TextUtils.isEmpty(model.areaCode)) {
            params.put("areaCode", model.areaCode);
        }
        params.put("floorList", model.floorList);
        params.put("activityLimitType", model.activityLimitType);

        // For example, with only peopleDayTimesLimit filled, the request carries that one limit
        // key and no activityTimesLimit or peopleActivityTimesLimit key.
        if(!TextUtils.isEmpty(model.activityTimesLimit)) {
            params.put("activityTimesLimit", model.activityTimesLimit);
        }
        if(!TextUtils.isEmpty(model.peopleActivityTimesLimit)) {
            params.put("peopleActivityTimesLimit", model.peopleActivityTimesLimit);
        }
        if(!TextUtils.isEmpty(model.peopleDayTimesLimit)) {
            params.put("peopleDayTimesLimit", model.peopleDayTimesLimit);
        }
        params.put("activityProductType", model.activityProductType);
        params.put("activityProductList", model.activityProductList);
        return params;
    }

    @Override
    public String getUrl() {
        return ODConst.createOrderDiscountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
