/*
 * Holds one coupon record as String fields, with a getter and setter for each, and implements
 * Serializable. Dates, amounts and codes are all kept as strings. CouponAdapter shows the name,
 * usage dates and explanation text, and compares channelFlag and rewardQuantifierType as string
 * codes. toString prints every one of the thirteen fields.
 */
package com.mivaro.o2o.module.coupon.model;

import java.io.Serializable;

public class CouponItem implements Serializable {
    private String sopId;//优惠券编码
    /**
     * CouponAdapter shows its limit layout only when this equals "01".
     */
    private String channelFlag;//渠道标志
    private String activityName;//活动名称
    private String activityStatus;//活动状态
    private String preferentialDistinct;//优惠说明
    private String startTime;//优惠券发行开始时间（领券时间）
    private String endTime;//优惠券发行开始结束时间（领券时间）
    /**
     * Shown unchanged as the row's start date text; it is not parsed anywhere here.
     */
    private String effectStartTime;//优惠券使用开始日期
    /**
     * Shown unchanged as the row's end date text.
     */
    private String effectEndTime;//优惠券使用结束日期
    private String couponUrl;//申领url
    /**
     * Shown exactly as stored, in place of the amount, when rewardQuantifierType is "5".
     */
    private String disCount;//折扣
    /**
     * Compared as a string: "5" selects disCount for display, and anything else selects
     * rewardAmount.
     */
    private String rewardQuantifierType;//金额/折扣
    /**
     * Formatted into the o2o_rmb_icon string by CouponAdapter whenever rewardQuantifierType is not
     * "5".
     */
    private String rewardAmount;


    /**
     * Getters return the stored reference, which may be null; CouponAdapter substitutes empty
     * strings before display.
     */
    public String getActivityName() {
        return activityName;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getDisCount() {
        return disCount;
    }

    public String getEffectEndTime() {
        return effectEndTime;
    }

    public String getEffectStartTime() {
        return effectStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPreferentialDistinct() {
        return preferentialDistinct;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardQuantifierType() {
        return rewardQuantifierType;
    }

    public String getSopId() {
        return sopId;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Setters store the value as given, with no checks or trimming.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setEffectEndTime(String effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public void setEffectStartTime(String effectStartTime) {
        this.effectStartTime = effectStartTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPreferentialDistinct(String preferentialDistinct) {
        this.preferentialDistinct = preferentialDistinct;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardQuantifierType(String rewardQuantifierType) {
        this.rewardQuantifierType = rewardQuantifierType;
    }

    public void setSopId(String sopId) {
        this.sopId = sopId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the text null because
        // string concatenation converts null that way. startTime and endTime appear before
        // preferentialDistinct, unlike the declaration order.
        return "CouponItem{" +
                "sopId='" + sopId + '\'' +
                ", channelFlag='" + channelFlag + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityStatus='" + activityStatus + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", preferentialDistinct='" + preferentialDistinct + '\'' +
                ", effectStartTime='" + effectStartTime + '\'' +
                ", effectEndTime='" + effectEndTime + '\'' +
                ", couponUrl='" + couponUrl + '\'' +
                ", disCount='" + disCount + '\'' +
                ", rewardQuantifierType='" + rewardQuantifierType + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                '}';
    }


}
