/*
 * Builds the create-activity request from an OFRDCreatActivityModel held by reference. The body
 * therefore reflects the model's values when getRequestBody runs, not when the task is
 * constructed. Shop code, activity code and the three usage-limit counts are added only when
 * non-empty. Name, start and end time, floor list, limit flag and product scope type are always
 * put.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatActivityModel;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 添加活动接口
 */
public class OFRDCreatActivityTask extends YunTaiNetTask {
    private OFRDCreatActivityModel activityModel;

    /**
     * A null model is accepted here. It then fails with a NullPointerException at the first read
     * of activityModel.shopCode in getRequestBody.
     */
    public OFRDCreatActivityTask(Context context,OFRDCreatActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramsNew = new AjaxParams();

        if (!TextUtils.isEmpty(activityModel.shopCode)) {
            paramsNew.put("shopCode", activityModel.shopCode);
        }

        // An empty activity code leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(activityModel.activityCode)) {
            paramsNew.put("activityCode", activityModel.activityCode);
        }

        paramsNew.put("activityName", activityModel.activityName);
        paramsNew.put("startTime", activityModel.startTime);
        paramsNew.put("endTime", activityModel.endTime);
        paramsNew.put("floorList", activityModel.floorList);
        // The limit flag is sent whether or not any of the limit counts below are present.
        paramsNew.put("isLimit", activityModel.isLimit);

        // Each limit count is a string tested with TextUtils.isEmpty, so both null and "" drop the
        // key. A value such as "0" is still sent.
        if (!TextUtils.isEmpty(activityModel.activityTimesLimit)) {
            paramsNew.put("activityTimesLimit", activityModel.activityTimesLimit);  //活动总次数限制
        }

        if (!TextUtils.isEmpty(activityModel.peopleActivityTimesLimit)) {
            paramsNew.put("peopleActivityTimesLimit", activityModel.peopleActivityTimesLimit);  // 单个用户限制总次数
        }
        if (!TextUtils.isEmpty(activityModel.peopleDayTimesLimit)) {
            paramsNew.put("peopleDayTimesLimit", activityModel.peopleDayTimesLimit);  // 单个用户每天限制次数
        }

        // The product scope type is put unconditionally as the last entry, whatever the model
        // holds.
        paramsNew.put("productScopeType", activityModel.productScopeType);

        return paramsNew;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.createShopOrderDiscountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
