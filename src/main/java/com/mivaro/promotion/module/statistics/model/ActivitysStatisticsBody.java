/*
 * Carries one activity row from the paged activity query as twelve String fields with matching
 * getters and setters. No field is parsed or checked, so the start and end times stay as the text
 * they were set to, and any date handling or ordering must happen in the caller. The class is
 * Serializable with no declared serialVersionUID. Adding, removing or retyping a field therefore
 * changes the computed version and breaks reading of instances serialized before the change.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;

/**
 * 运营数据管理:查询运营集团的活动分页信息 的活动体
 */


public class ActivitysStatisticsBody implements Serializable {

    private String activityCode;
    private String activityType;
    private String activityName;
    private String activityStatus;
    /**
     * Each of the six time fields below is a plain String. A null, empty or malformed value is
     * stored as is, and a comparison between two of them is textual, not chronological.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String auditStartTime;
    private String auditEndTime;
    private String registryStartTime;
    private String registryEndTime;
    /**
     * The name activityOptions differs from activityOperations in StatisticsDetailResult, so code
     * that copies fields between the two classes by name will not match them.
     */
    private String activityOptions;
    private String ico;

    public String getIco() { return ico; }
    public void setIco(String ico) { this.ico = ico; }

    public String getActivityCode(){return activityCode;}
    public String getActivityType(){return activityType;}
    public String getActivityName(){return activityName;}
    public String getActivityStatus(){return activityStatus;}
    public String getActivityStartTime(){return activityStartTime;}
    public String getAuditStartTime(){return auditStartTime;}
    public String getAuditEndTime(){return auditEndTime;}
    public String getRegistryStartTime(){return registryStartTime;}
    public String getRegistryEndTime(){return registryEndTime;}
    public String getActivityOptions(){return activityOptions;}
    public String getActivityEndTime(){return activityEndTime;}

    public void setActivityEndTime(String activityEndTime){this.activityEndTime = activityEndTime;}

    public void setActivityCode(String activityCode) {this.activityCode = activityCode;}
    public void setActivityType(String activityType) {this.activityType = activityType;}
    public void setActivityName(String activityName) {this.activityName = activityName;}
    public void setActivityStatus(String activityStatus) {this.activityStatus = activityStatus;}
    public void setActivityStartTime(String activityStartTime) {this.activityStartTime = activityStartTime;}
    public void setAuditStartTime(String auditStartTime) {this.auditStartTime = auditStartTime;}
    public void setAuditEndTime(String auditEndTime) {this.auditEndTime = auditEndTime;}
    public void setRegistryStartTime(String registryStartTime) {this.registryStartTime = registryStartTime;}
    public void setRegistryEndTime(String registryEndTime) {this.registryEndTime = registryEndTime;}
    public void setActivityOptions(String activityOptions) {this.activityOptions = activityOptions;}

    /**
     * toString lists all twelve fields and wraps each in quotes, so a null field appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ActivitysStatisticsBody{" +
                "activityCode='" + activityCode + '\'' +
                ", activityType='" + activityType + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityStatus='" + activityStatus + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", auditStartTime='" + auditStartTime + '\'' +
                ", auditEndTime='" + auditEndTime + '\'' +
                ", registryStartTime='" + registryStartTime + '\'' +
                ", registryEndTime='" + registryEndTime + '\'' +
                ", activityOptions='" + activityOptions + '\'' +
                ", ico='" + ico + '\'' +
                '}';
    }
}
