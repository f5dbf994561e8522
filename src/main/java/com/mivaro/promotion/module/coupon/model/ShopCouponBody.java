/*
 * Holds one coupon activity as it arrives in a result's list: rule text, activity time, usage
 * time, remaining quantity and apply URL, plus an activity code and options. Every field is a
 * String with a plain getter and setter and no checks, so any of them may be null. Implementing
 * Serializable lets instances be written out as part of a ShopCouponResult.
 */
package com.mivaro.promotion.module.coupon.model;

import java.io.Serializable;

public class ShopCouponBody implements Serializable {

    private String activityCode;
    private String activityRule;
    private String activityTime;
    private String useTime;
    /**
     * Kept as text and shown as-is by the adapter; a null or empty value hides the
     * remaining-quantity label and its value.
     */
    private String remainQuantity;
    private String applyUrl;
    private String activityOptions;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getRemainQuantity() {
        return remainQuantity;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getActivityOptions() {
        return activityOptions;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setRemainQuantity(String remainQuantity) {
        this.remainQuantity = remainQuantity;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public void setActivityOptions(String activityOptions) {
        this.activityOptions = activityOptions;
    }
    @Override
    public String toString() {
        // Prints every field, nulls included, as name='value' pairs.
        return "ShopCouponBody{" +
                "activityCode='" + activityCode + '\'' +
                ", activityRule='" + activityRule + '\'' +
                ", activityTime='" + activityTime + '\'' +
                ", useTime='" + useTime + '\'' +
                ", remainQuantity='" + remainQuantity + '\'' +
                ", applyUrl='" + applyUrl + '\'' +
                ", activityOptions='" + activityOptions + '\'' +
                '}';
    }
}
