/*
 * Describes one activity row of the enrolment list as a Serializable bean of twelve fields with
 * plain getters and setters. All times, including the remaining time, are kept as text exactly as
 * set, and nothing here parses or compares them. The fragment copies activityCode, activityType
 * and activityMode from the tapped row into the Bundle it passes to the details screen.
 */
package com.mivaro.promotion.module.enrolment.model;

import java.io.Serializable;

/** 活动结果类
 */


public class EnrolmentResult implements Serializable {
    private String ico;
    /** 活动ID
     */
    private String activityCode;
    /** 活动类型
     */
    private String activityType;
    /** 活动名称
     */
    private String activityName;
    /** 活动模式
     */
    private String activityMode;
    /** 活动开始时间
     */
    private String activityStartTime;
    /** 活动结束时间
     */
    private String activityEndTime;
    /** 报名开始时间
     */
    private String registryStartTime;
    /** 报名结束时间
     */
    private String registryEndTime;
    /** 剩余时间
     */
    private String remainingTime;
    /** 是否曾经报名
     */
    private Boolean ifAlreadySignUp;
    /** 供应商报名中有多少人报了
     */
    private int alreadySupplierCount;


    /**
     * Read on item click together with the code and type; a null mode is put into the Bundle as
     * null.
     */
    public String getActivityMode() {
        return activityMode;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    /**
     * This value is what the item click hands to the details screen under the key activityCode.
     */
    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getRegistryStartTime() {
        return registryStartTime;
    }

    public void setRegistryStartTime(String registryStartTime) {
        this.registryStartTime = registryStartTime;
    }

    public String getRegistryEndTime() {
        return registryEndTime;
    }

    public void setRegistryEndTime(String registryEndTime) {
        this.registryEndTime = registryEndTime;
    }

    /**
     * Stored as given; no value is computed from the start and end times here.
     */
    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Boxed, so it can be null when the value was never set, which is distinct from false.
     */
    public Boolean getIfAlreadySignUp() {
        return ifAlreadySignUp;
    }

    public void setIfAlreadySignUp(Boolean ifAlreadySignUp) {
        this.ifAlreadySignUp = ifAlreadySignUp;
    }

    /**
     * A plain int, so it reads 0 when never set rather than null.
     */
    public int getAlreadySupplierCount() {
        return alreadySupplierCount;
    }

    public void setAlreadySupplierCount(int alreadySupplierCount) {
        this.alreadySupplierCount = alreadySupplierCount;
    }

    /**
     * Prints every field. String fields are wrapped in single quotes, while the Boolean and the
     * int are not, so a null string shows as 'null' and a null Boolean as null.
     */
    @Override
    public String toString() {
        return "EnrolmentResult{" +
                "ico='" + ico + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", activityType='" + activityType + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityMode='" + activityMode + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", registryStartTime='" + registryStartTime + '\'' +
                ", registryEndTime='" + registryEndTime + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", ifAlreadySignUp=" + ifAlreadySignUp +
                ", alreadySupplierCount=" + alreadySupplierCount +
                '}';
    }
}
