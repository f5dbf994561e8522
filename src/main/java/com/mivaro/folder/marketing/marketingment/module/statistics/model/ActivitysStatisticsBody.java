/*
 * Describes one activity row inside a statistics page: its code, type, name and status, three
 * pairs of start and end times, an options string and an ico value, all kept as unparsed strings.
 * Instances sit in the list held by ActivityStatisticsResult and have no behaviour beyond getters,
 * setters and toString.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;

/**
 * 数据统计
 */
public class ActivitysStatisticsBody implements Serializable {

    /**
     * activityCode and activityType match the two parameters fetchActivityDetail takes, so a row
     * carries the values that call needs.
     */
    private String activityCode;
    private String activityType;
    private String activityName;
    private String activityStatus;
    /**
     * Times are plain strings and no format is enforced here; comparing or sorting them needs a
     * parse that knows the server's format.
     */
    private String activityStartTime;
    private String activityEndTime;
    /**
     * Audit and registry windows are separate start and end pairs; nothing here checks that a
     * start precedes its end or that these windows fall inside the activity period.
     */
    private String auditStartTime;
    private String auditEndTime;
    private String registryStartTime;
    private String registryEndTime;
    /**
     * Held as a single string; this class neither splits nor validates it.
     */
    private String activityOptions;
    private String ico;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityOptions() {
        return activityOptions;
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

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public String getAuditStartTime() {
        return auditStartTime;
    }

    public String getIco() {
        return ico;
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

    public void setActivityOptions(String activityOptions) {
        this.activityOptions = activityOptions;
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

    public void setAuditEndTime(String auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    public void setAuditStartTime(String auditStartTime) {
        this.auditStartTime = auditStartTime;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setRegistryEndTime(String registryEndTime) {
        this.registryEndTime = registryEndTime;
    }

    public void setRegistryStartTime(String registryStartTime) {
        this.registryStartTime = registryStartTime;
    }

    @Override
    public String toString() {
        // Every string field is printed inside single quotes, so a null activityCode shows as
        // activityCode='null' and cannot be told apart from the literal text null.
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
