/*
 * Holds the result of the activity detail query: a success flag with a failure text, the
 * activity's code, type, type name, name and status, six time Strings, an operations String and a
 * list of StatisticsDetailBody rules. Every field is set and read through plain accessors with no
 * checks, so null lists and strings pass through unchanged. toString prints the rule list through
 * List's own toString, which calls each rule's toString in turn.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营数据管理:查询活动详情 的一级结果
 */


public class StatisticsDetailResult implements Serializable {

    private boolean operationResult;
    private String faliReason;
    private String activityCode;
    private String activityType;
    /**
     * activityTypeName has no counterpart in ActivitysStatisticsBody. A list row offers only the
     * type code, while this result also carries a type name.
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
     * activityOperations is a single String, not a list, so any splitting into separate operations
     * is left to the caller.
     */
    private String activityOperations;
    /**
     * activityRules starts null, not empty, so code that iterates it must check for null when no
     * rules were set.
     */
    private List<StatisticsDetailBody> activityRules;

    /**
     * getOperationResult and isOperationResult below return the same field, so both give the same
     * value for any instance.
     */
    public boolean getOperationResult() { return operationResult; }
    public void setOperationResult(boolean operationResult) { this.operationResult = operationResult; }

    public String getFaliReason() { return faliReason; }
    public void setFaliReason(String faliReason) { this.faliReason = faliReason; }

    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }

    public String getActivityType() { return activityType; }
    public void setActivityType(String activityType) { this.activityType = activityType; }

    public String getActivityTypeName() { return activityTypeName; }
    public void setActivityTypeName(String activityTypeName) { this.activityTypeName = activityTypeName; }

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }

    public String getActivityStatus() { return activityStatus; }
    public void setActivityStatus(String activityStatus) { this.activityStatus = activityStatus; }

    public String getActivityStartTime() { return activityStartTime; }
    public void setActivityStartTime(String activityStartTime) { this.activityStartTime = activityStartTime; }
    /**
     * The getter for activityEndTime sits here, while its setter is further down after the rule
     * accessors. The pair still reads and writes the same field.
     */
    public String getActivityEndTime() { return activityEndTime; }

    public boolean isOperationResult() {
        return operationResult;
    }

    public List<StatisticsDetailBody> getActivityRules() { return activityRules; }
    public void setActivityRules(List<StatisticsDetailBody> activityRules) { this.activityRules = activityRules; }

    public void setActivityEndTime(String activityEndTime) { this.activityEndTime = activityEndTime; }

    public String getAuditStartTime() { return auditStartTime; }
    public void setAuditStartTime(String auditStartTime) { this.auditStartTime = auditStartTime; }

    public String getAuditEndTime() { return auditEndTime; }
    public void setAuditEndTime(String auditEndTime) { this.auditEndTime = auditEndTime; }

    public String getRegistryStartTime() { return registryStartTime; }
    public void setRegistryStartTime(String registryStartTime) { this.registryStartTime = registryStartTime; }

    public String getRegistryEndTime() { return registryEndTime; }
    public void setRegistryEndTime(String registryEndTime) { this.registryEndTime = registryEndTime; }

    public String getActivityOperations() { return activityOperations; }

    public void setActivityOperations(String activityOperations) { this.activityOperations = activityOperations; }

    /**
     * toString lists all fifteen fields. The boolean and the rule list are printed bare, and each
     * String is wrapped in quotes, so a null String appears as 'null'.
     */
    @Override
    public String toString() {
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
