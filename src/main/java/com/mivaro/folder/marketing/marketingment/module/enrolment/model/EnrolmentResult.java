/*
 * Describes one entry of the participating-activity list that EnrolmentBody collects: an ico
 * string, code, type, name and mode, the activity and registration time windows, a remaining-time
 * text, whether sign-up has happened, and how many suppliers have joined. It is a plain
 * Serializable bean whose explicit empty constructor leaves every field at its default, and no
 * field is derived from another here.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.model;

import java.io.Serializable;

/**
 * 功能：参展活动列表
 */

public class EnrolmentResult implements Serializable {
    private String ico;
    private String activityCode;
    private String activityType;
    private String activityName;
    /**
     * Stored exactly as given; no set of allowed values is checked in this class.
     */
    private String activityMode;
    private String activityStartTime;
    private String activityEndTime;
    private String registryStartTime;
    private String registryEndTime;
    /**
     * Held as ready-made text and not computed from the end times in this class.
     */
    private String remainingTime;
    /**
     * Boxed, so it has three states: true, false, and null when never set; code that unboxes it
     * must check for null first.
     */
    private Boolean ifAlreadySignUp;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
     */
    private int alreadySupplierCount;

    public EnrolmentResult(){

    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityMode() {
        return activityMode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public int getAlreadySupplierCount() {
        return alreadySupplierCount;
    }

    public String getIco() {
        return ico;
    }

    public Boolean getIfAlreadySignUp() {
        return ifAlreadySignUp;
    }

    public String getRegistryEndTime() {
        return registryEndTime;
    }

    public String getRegistryStartTime() {
        return registryStartTime;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAlreadySupplierCount(int alreadySupplierCount) {
        this.alreadySupplierCount = alreadySupplierCount;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setIfAlreadySignUp(Boolean ifAlreadySignUp) {
        this.ifAlreadySignUp = ifAlreadySignUp;
    }

    public void setRegistryEndTime(String registryEndTime) {
        this.registryEndTime = registryEndTime;
    }

    public void setRegistryStartTime(String registryStartTime) {
        this.registryStartTime = registryStartTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Prints all twelve fields. ifAlreadySignUp and alreadySupplierCount appear without quotes, so
     * a missing sign-up flag shows as null and a missing count shows as 0.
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
