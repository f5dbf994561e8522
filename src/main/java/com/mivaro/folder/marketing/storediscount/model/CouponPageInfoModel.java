/*
 * A serializable bean for one activity in a coupon page listing, as held in
 * CouponPageInfoResult.activityList. Every scalar field is a String, including times, amounts,
 * status and limits, so nothing is parsed or checked here. The one list field holds the operation
 * buttons for the row. Getters return the stored values as they are, except getActivityName, which
 * turns an empty name into a dash.
 */
package com.mivaro.folder.marketing.storediscount.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class also needs the concrete List stored in operationBtnList to be
 * serializable.
 */
public class CouponPageInfoModel implements Serializable {

    private String activityType;
    private String activityCode;
    private String activityName;
    /**
     * Both a raw status code and its display text are kept; nothing here ties one to the other.
     */
    private String status;
    private String statusDesc;
    /**
     * startTime, endTime and createTime stay as unparsed strings, so any comparison or formatting
     * is left to the caller.
     */
    private String startTime;
    private String endTime;
    private String createTime;
    private String activityPattern;
    private String couponType;
    private String discountType;
    /**
     * rewardAmount, baseAmount and discount are strings too; a null or non-numeric value fails
     * only when a caller parses it.
     */
    private String rewardAmount;
    private String baseAmount;
    private String baseText;
    private String discount;
    /**
     * The effect times are stored next to startTime and endTime as separate fields.
     */
    private String effectStartTime;
    private String effectEndTime;
    private String activityTimesLimit;
    /**
     * This is null until set, so callers must check it before iterating.
     */
    private List<OperationBtnListModel> operationBtnList;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        // TextUtils.isEmpty is true for both null and "", so either gives "-"; a name of " " is
        // not empty and is returned as it is.
        if (TextUtils.isEmpty(activityName)) {
            return "-";
        }
        return activityName;
    }

    public String getActivityPattern() {
        return activityPattern;
    }

    public String getActivityTimesLimit() {
        return activityTimesLimit;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public String getBaseText() {
        return baseText;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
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

    /**
     * The stored list itself is returned, so changes made through it show up in this model.
     */
    public List<OperationBtnListModel> getOperationBtnList() {
        return operationBtnList;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityPattern(String activityPattern) {
        this.activityPattern = activityPattern;
    }

    public void setActivityTimesLimit(String activityTimesLimit) {
        this.activityTimesLimit = activityTimesLimit;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setBaseText(String baseText) {
        this.baseText = baseText;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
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

    /**
     * The reference is stored as given, not copied.
     */
    public void setOperationBtnList(List<OperationBtnListModel> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public String toString() {
        // The raw activityName field is used, so a null name prints as 'null' here, not "-".
        return "CouponPageInfoModel{" +
                "activityType='" + activityType + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", activityName='" + activityName + '\'' +
                ", status='" + status + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", activityPattern='" + activityPattern + '\'' +
                ", couponType='" + couponType + '\'' +
                ", discountType='" + discountType + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", baseAmount='" + baseAmount + '\'' +
                ", baseText='" + baseText + '\'' +
                ", discount='" + discount + '\'' +
                ", effectStartTime='" + effectStartTime + '\'' +
                ", effectEndTime='" + effectEndTime + '\'' +
                ", activityTimesLimit='" + activityTimesLimit + '\'' +
                ", operationBtnList=" + operationBtnList +
                '}';
    }
}
