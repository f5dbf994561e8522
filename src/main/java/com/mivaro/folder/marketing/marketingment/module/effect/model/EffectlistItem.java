/*
 * Describes one marketing activity: its code, name, type, subtype, start time and end time. All
 * are stored as strings, with no date parsing. EffectListAdapter shows the name, start time and
 * end time as given.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;

public class EffectlistItem implements Serializable {

    private String activityCode;        //活动编码
    private String activityName;        //活动名称
    private String activityType;        //活动类型
    /**
     * The times stay strings, so ordering or comparing activities by date needs parsing first; the
     * adapter displays them verbatim.
     */
    private String activityStartTime;   //活动开始日期
    private String activityEndTime;     //活动截止时间
    private String activitySubType;     //活动子类型

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivitySubType() {
        return activitySubType;
    }

    public String getActivityType() {
        return activityType;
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

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivitySubType(String activitySubType) {
        this.activitySubType = activitySubType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * Every field is quoted in the output, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "EffectlistItem{" +
                "activityCode='" + activityCode + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityType='" + activityType + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", activitySubType='" + activitySubType + '\'' +
                '}';
    }
}
