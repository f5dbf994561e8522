/*
 * Holds the settings of one shop coupon activity as plain strings, plus an optional list of
 * ActivityProductModel entries. Callers fill it through the setters. CreateShopCouponTask reads
 * every getter and copies each value into its request parameters under a key named after the
 * field. The class does no parsing, validation or defaulting, so whatever text a setter receives
 * is what gets sent. toString dumps every field for logging or debugging.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, so Java serialization of an instance also writes the activityProductList
 * object. That only succeeds if the list implementation and its ActivityProductModel elements are
 * themselves serializable.
 */
public class StoreDiscountModel implements Serializable {
    /**
     * Every scalar field is a String, even those named for amounts, limits, times and the
     * isDynamicTime flag. The explicit null initializers match Java's default, so an unset field
     * reads as null through its getter.
     */
    private String activityCode = null;
    private String activityName = null;
    private String activityPattern = null;
    private String showRegion = null;
    private String startTime = null;
    private String endTime = null;
    private String activityTimesLimit = null;
    private String assignedRole = null;
    private String couponType = null;
    private String discountType = null;
    /**
     * baseAmount, rewardAmount and couponAmount are free text. Nothing here checks that they are
     * numeric or that they relate to each other, so any such check has to happen before the
     * setters are called.
     */
    private String baseAmount = null;
    private String rewardAmount = null;
    private String couponAmount = null;
    private String peopleActivityTimesLimit = null;
    private String peopleDayTimesLimit = null;
    /**
     * isDynamicTime is a String rather than a boolean. Its accessors keep the "Is" in their names
     * (getIsDynamicTime, setIsDynamicTime), and CreateShopCouponTask sends it under the key
     * "isDynamicTime".
     */
    private String isDynamicTime = null;
    private String effectStartTime = null;
    private String effectEndTime = null;
    private String dynamicTime = null;
    private String dynamicDistanceTimeDelay = null;
    private String activityProductType = null;
    /**
     * Stays null until setActivityProductList is called. CreateShopCouponTask leaves the
     * "activityProductList" key out entirely when this is null or empty.
     */
    private List<ActivityProductModel> activityProductList = null;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityPattern() {
        return activityPattern;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to the
     * returned list change this model too.
     */
    public List<ActivityProductModel> getActivityProductList() {
        return activityProductList;
    }

    public String getActivityProductType() {
        return activityProductType;
    }

    public String getActivityTimesLimit() {
        return activityTimesLimit;
    }

    public String getAssignedRole() {
        return assignedRole;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDynamicDistanceTimeDelay() {
        return dynamicDistanceTimeDelay;
    }

    public String getDynamicTime() {
        return dynamicTime;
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

    public String getIsDynamicTime() {
        return isDynamicTime;
    }

    public String getPeopleActivityTimesLimit() {
        return peopleActivityTimesLimit;
    }

    public String getPeopleDayTimesLimit() {
        return peopleDayTimesLimit;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getShowRegion() {
        return showRegion;
    }

    public String getStartTime() {
        return startTime;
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

    /**
     * Keeps the caller's list reference without copying it. Later additions to that list are still
     * seen by getActivityProductList and by any request body built afterwards.
     */
    public void setActivityProductList(List<ActivityProductModel> activityProductList) {
        this.activityProductList = activityProductList;
    }

    public void setActivityProductType(String activityProductType) {
        this.activityProductType = activityProductType;
    }

    public void setActivityTimesLimit(String activityTimesLimit) {
        this.activityTimesLimit = activityTimesLimit;
    }

    public void setAssignedRole(String assignedRole) {
        this.assignedRole = assignedRole;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDynamicDistanceTimeDelay(String dynamicDistanceTimeDelay) {
        this.dynamicDistanceTimeDelay = dynamicDistanceTimeDelay;
    }

    public void setDynamicTime(String dynamicTime) {
        this.dynamicTime = dynamicTime;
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

    public void setIsDynamicTime(String isDynamicTime) {
        this.isDynamicTime = isDynamicTime;
    }

    public void setPeopleActivityTimesLimit(String peopleActivityTimesLimit) {
        this.peopleActivityTimesLimit = peopleActivityTimesLimit;
    }

    public void setPeopleDayTimesLimit(String peopleDayTimesLimit) {
        this.peopleDayTimesLimit = peopleDayTimesLimit;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setShowRegion(String showRegion) {
        this.showRegion = showRegion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so an unset field prints as 'null', the
        // same as the literal text "null". The product list is printed through its own toString
        // with no quotes, and shows null when it is unset.
        return "StoreDiscountModel{" +
                "activityCode='" + activityCode + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityPattern='" + activityPattern + '\'' +
                ", showRegion='" + showRegion + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", activityTimesLimit='" + activityTimesLimit + '\'' +
                ", assignedRole='" + assignedRole + '\'' +
                ", couponType='" + couponType + '\'' +
                ", discountType='" + discountType + '\'' +
                ", baseAmount='" + baseAmount + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                ", peopleActivityTimesLimit='" + peopleActivityTimesLimit + '\'' +
                ", peopleDayTimesLimit='" + peopleDayTimesLimit + '\'' +
                ", isDynamicTime='" + isDynamicTime + '\'' +
                ", effectStartTime='" + effectStartTime + '\'' +
                ", effectEndTime='" + effectEndTime + '\'' +
                ", dynamicTime='" + dynamicTime + '\'' +
                ", dynamicDistanceTimeDelay='" + dynamicDistanceTimeDelay + '\'' +
                ", activityProductType='" + activityProductType + '\'' +
                ", activityProductList=" + activityProductList +
                '}';
    }
}
