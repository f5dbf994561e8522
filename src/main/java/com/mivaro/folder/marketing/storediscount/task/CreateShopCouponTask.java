/*
 * Network task that submits a complete StoreDiscountModel to SDiscountConst.createShopCouponUrl,
 * using method code 2. The model is captured at construction, but it is only read when
 * getRequestBody runs. Any setter call made on the model before then therefore changes what is
 * sent. Each scalar field becomes a parameter named after it. The product list is sent as one JSON
 * string.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.model.StoreDiscountModel;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class CreateShopCouponTask extends YunTaiNetTask {
    private StoreDiscountModel discountModel;

    public CreateShopCouponTask(StoreDiscountModel discountModel) {
        this.discountModel = discountModel;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.createShopCouponUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        // Every scalar getter is copied across, including those that return null. The parameter
        // key for each one is the field name spelled exactly as in StoreDiscountModel.
        AjaxParams params = new AjaxParams();
        params.put("activityCode", discountModel.getActivityCode());
        params.put("activityName", discountModel.getActivityName());
        params.put("activityPattern", discountModel.getActivityPattern());
        params.put("showRegion", discountModel.getShowRegion());
        params.put("startTime", discountModel.getStartTime());
        params.put("endTime", discountModel.getEndTime());
        params.put("activityTimesLimit", discountModel.getActivityTimesLimit());
        params.put("assignedRole", discountModel.getAssignedRole());
        params.put("couponType", discountModel.getCouponType());
        params.put("discountType", discountModel.getDiscountType());
        params.put("baseAmount", discountModel.getBaseAmount());
        params.put("rewardAmount", discountModel.getRewardAmount());
        params.put("couponAmount", discountModel.getCouponAmount());
        params.put("peopleActivityTimesLimit", discountModel.getPeopleActivityTimesLimit());
        params.put("peopleDayTimesLimit", discountModel.getPeopleDayTimesLimit());
        params.put("isDynamicTime", discountModel.getIsDynamicTime());
        params.put("effectStartTime", discountModel.getEffectStartTime());
        params.put("effectEndTime", discountModel.getEffectEndTime());
        params.put("dynamicTime", discountModel.getDynamicTime());
        params.put("dynamicDistanceTimeDelay", discountModel.getDynamicDistanceTimeDelay());
        params.put("activityProductType", discountModel.getActivityProductType());
        // The product list is added only when it is non-null and has at least one element.
        // Otherwise the key is absent, rather than holding an empty value. When present, Gson
        // turns it into a single JSON array string, for example two products become
        // "[{...},{...}]", and that string is sent as one parameter value.
        if (null != discountModel.getActivityProductList() && !discountModel.getActivityProductList().isEmpty()) {
            params.put("activityProductList", new Gson().toJson(discountModel.getActivityProductList()));
        }
        return params;
    }
}
