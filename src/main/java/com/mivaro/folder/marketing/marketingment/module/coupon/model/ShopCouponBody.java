/*
 * Serializable holder for one coupon activity in the list response, with a getter and setter per
 * field and nothing computed. Every field, including the remaining quantity, is a String, so
 * values pass through as text and nothing here parses or checks them; unset fields stay null.
 */
package com.mivaro.folder.marketing.marketingment.module.coupon.model;

import java.io.Serializable;

public class ShopCouponBody implements Serializable {
    private String activityCode;//活动code
    private String activityRule;//活动规则
    private String activityTime;//活动时间描述
    private String useTime;//适用时间描述
    /**
     * Kept as text, so a caller must parse it before any comparison or arithmetic on the remaining
     * count.
     */
    private String remainQuantity;//剩余份数
    private String applyUrl;//申领链接
    private String activityOptions;//适用店铺

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getRemainQuantity() {
        return remainQuantity;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getActivityOptions() {
        return activityOptions;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityOptions(String activityOptions) {
        this.activityOptions = activityOptions;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public void setRemainQuantity(String remainQuantity) {
        this.remainQuantity = remainQuantity;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Lists all seven fields with quoted values; a null field prints as the word null inside the
     * quotes.
     */
    @Override
    public String toString() {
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
