/*
 * Serializable model of one entry in the activity list held by ShopSpendingInfoResult. Every
 * scalar field is a string, including times and status, so any parsing or comparing is left to
 * callers. Each entry nests its activityResume lines and the operation buttons that belong to it.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;
import java.util.List;

public class ActivityListInfoModel implements Serializable {



    /**
     * All scalar fields keep raw string values as set; none is parsed, trimmed or checked here.
     */
    private String activityType;
    private String activityCode;
    private String activityName;
    /**
     * status holds a code and statusDesc its display text; they are set separately, so nothing in
     * this class keeps them in step.
     */
    private String status;
    private String statusDesc;
    private String startTime;
    private String endTime;
    private String createTime;

    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<ActivityResumeListModel> activityResumeList;
    /**
     * Each button pairs a code with its label; see SSOperationBtnListModel.
     */
    private List<SSOperationBtnListModel> operationBtnList;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public List<ActivityResumeListModel> getActivityResumeList() {
        return activityResumeList;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<SSOperationBtnListModel> getOperationBtnList() {
        return operationBtnList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityResumeList(List<ActivityResumeListModel> activityResumeList) {
        this.activityResumeList = activityResumeList;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOperationBtnList(List<SSOperationBtnListModel> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Includes both nested lists, whose elements print through their own toString, so the output
     * grows with the sizes of those lists.
     */
    @Override
    public String toString() {
        return "ActivityListInfoModel{" +
                "activityType='" + activityType + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", activityName='" + activityName + '\'' +
                ", status='" + status + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", activityResumeList=" + activityResumeList +
                ", operationBtnList=" + operationBtnList +
                '}';
    }
}
