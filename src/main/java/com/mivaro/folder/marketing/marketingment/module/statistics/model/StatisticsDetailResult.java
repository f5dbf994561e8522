/*
 * Holds the detail of a single activity: a success flag with failure text, the activity's code,
 * type and type name, its status, three time windows, an operations string and its list of rules.
 * It is a plain Serializable holder with getters, setters and toString. Its rule elements,
 * StatisticsDetailBody, are Serializable too, so the whole object can be serialized.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查看
 */
public class StatisticsDetailResult implements Serializable {

    /**
     * Nothing here ties operationResult to the other fields; a false result can sit alongside
     * populated activity fields, and a true one alongside a non-null faliReason.
     */
    private boolean operationResult;
    private String faliReason;
    private String activityCode;
    private String activityType;
    /**
     * activityTypeName is stored beside the activityType code, and this class does not derive
     * either one from the other, so both must be set.
     */
    private String activityTypeName;
    private String activityName;
    private String activityStatus;
    private String activityStartTime;
    private String activityEndTime;
    private String auditStartTime;
    private String auditEndTime;
    private String registryStartTime;
    private String registryEndTime;
    /**
     * The list row class has activityOptions and no activityOperations, so copying a row into a
     * detail by matching field names leaves this field unset.
     */
    private String activityOperations;
    /**
     * Null until set; getActivityRules returns this same list object, so changes made through it
     * alter this result.
     */
    private List<StatisticsDetailBody> activityRules;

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

    public List<StatisticsDetailBody> getActivityRules() {
        return activityRules;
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
     * getOperationResult and isOperationResult both return this same field, so the two always
     * agree.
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

    public void setActivityRules(List<StatisticsDetailBody> activityRules) {
        this.activityRules = activityRules;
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

    public boolean isOperationResult() {
        return operationResult;
    }

    @Override
    public String toString() {
        // activityRules is appended through the list's own toString; for standard lists this
        // prints each StatisticsDetailBody with its own toString, and a null list prints as
        // activityRules=null.
        return "StatisticsDetailResult{" +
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
                ", activityRules=" + activityRules +
                '}';
    }
}
