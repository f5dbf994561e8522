/*
 * One task row as displayed by TaskInfoAdapter, with every value held as a string. dimType picks
 * the period wording and decides whether the edit icon can appear. kpiTrd is a completion ratio
 * that the adapter multiplies by 100. actualVal and targetVal are formatted as numbers, and
 * beginTime and endTime are joined into the period label.
 */
package com.mivaro.msop.module.plug.taskmanage.result;

import java.io.Serializable;

public class TaskInfoEntity implements Serializable {
    /**
     * 日期类型      年1-, 季2-, 月3-, 自定义4-
     */
    private String dimType;
    /**
     * 完成值
     */
    private String actualVal;
    /**
     * 目标值
     */
    private String targetVal;

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * KPI趋势（完成率）
     */
    private String kpiTrd;

    /**
     * 计划id
     */
    private String planId;

    /**
     * 上阶段值
     */
    private String previousStageVal;

    public String getActualVal() {
        return actualVal;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Expected as "1" to "4". TaskInfoAdapter calls equals on this value when deciding the edit
     * icon, so it should be set on every bound entity.
     */
    public String getDimType() {
        return dimType;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * A ratio such as "0.85". When it is non-empty the adapter parses it with Double.parseDouble,
     * so it must be numeric.
     */
    public String getKpiTrd() {
        return kpiTrd;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPreviousStageVal() {
        return previousStageVal;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public void setActualVal(String actualVal) {
        this.actualVal = actualVal;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDimType(String dimType) {
        this.dimType = dimType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setKpiTrd(String kpiTrd) {
        this.kpiTrd = kpiTrd;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPreviousStageVal(String previousStageVal) {
        this.previousStageVal = previousStageVal;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, and a null field shows as 'null'.
        return "TaskInfoEntity{" +
                "dimType='" + dimType + '\'' +
                ", actualVal='" + actualVal + '\'' +
                ", targetVal='" + targetVal + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", kpiTrd='" + kpiTrd + '\'' +
                ", planId='" + planId + '\'' +
                ", previousStageVal='" + previousStageVal + '\'' +
                '}';
    }
}
