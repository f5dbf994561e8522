/*
 * Carries the full record of a single activity together with the success flag and failure reason
 * of the request that produced it: code, type and type name, name, status, the start and end of
 * the activity, the audit and registration windows, and an operations field. It is a plain bean
 * with only the implicit no-argument constructor, so every string starts as null and the flag
 * starts as false until the setters run.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.model;

import java.io.Serializable;

public class EnrolmentDetail implements Serializable {
    /**
     * A primitive, unlike the boxed flag in EnrolmentBody, so an unset value reads as false rather
     * than null and can be tested directly.
     */
    private boolean operationResult;
    private String faliReason;
    private String activityCode;
    private String activityType;
    private String activityTypeName;
    private String activityName;
    private String activityStatus;
    /**
     * All six time fields from here down are kept as raw strings, and this class neither parses
     * them nor checks their order, so comparing a start with an end is left to whoever reads the
     * bean.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String auditStartTime;
    private String auditEndTime;
    private String registryStartTime;
    private String registryEndTime;
    /**
     * Stored as a single string rather than a list; nothing in this class splits it into separate
     * operations.
     */
    private String activityOperations;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityOperations() {
        return activityOperations;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public String getAuditStartTime() {
        return auditStartTime;
    }

    public String getFaliReason() {
        return faliReason;
    }

    /**
     * Returns false when setOperationResult was never called, since the primitive field cannot be
     * null.
     */
    public boolean getOperationResult() {
        return operationResult;
    }

    public String getRegistryEndTime() {
        return registryEndTime;
    }

    public String getRegistryStartTime() {
        return registryStartTime;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityOperations(String activityOperations) {
        this.activityOperations = activityOperations;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public void setAuditEndTime(String auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    public void setAuditStartTime(String auditStartTime) {
        this.auditStartTime = auditStartTime;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setRegistryEndTime(String registryEndTime) {
        this.registryEndTime = registryEndTime;
    }

    public void setRegistryStartTime(String registryStartTime) {
        this.registryStartTime = registryStartTime;
    }

    /**
     * Prints all fourteen fields. Each string is wrapped in single quotes, so an unset one prints
     * as 'null', while the boolean flag is printed without quotes.
     */
    @Override
    public String toString() {
        return "EnrolmentDetail{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", activityType='" + activityType + '\'' +
                ", activityTypeName='" + activityTypeName + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityStatus='" + activityStatus + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", auditStartTime='" + auditStartTime + '\'' +
                ", auditEndTime='" + auditEndTime + '\'' +
                ", registryStartTime='" + registryStartTime + '\'' +
                ", registryEndTime='" + registryEndTime + '\'' +
                ", activityOperations='" + activityOperations + '\'' +
                '}';
    }
}
