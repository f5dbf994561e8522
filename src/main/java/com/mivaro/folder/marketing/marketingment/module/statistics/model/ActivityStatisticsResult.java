/*
 * Holds one page of the participated-activities list together with a success flag and failure
 * text, all read and written through plain getters and setters. Because it is Serializable, its
 * list elements (ActivitysStatisticsBody) must stay Serializable too for the whole object to
 * serialize.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 数据统计
 */
public class ActivityStatisticsResult implements Serializable {

    /**
     * Null until set; the getter returns this same list object, so callers should check for null
     * before iterating.
     */
    private List<ActivitysStatisticsBody> activityies;
    private boolean operationResult;
    private String faliReason;
    /**
     * totalCount is an int but pageSize and pageNum are strings, so any paging arithmetic that
     * combines them needs to parse the strings first.
     */
    private int totalCount;
    private String pageSize;
    private String pageNum;

    public List<ActivitysStatisticsBody> getActivityies() {
        return activityies;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The primitive flag defaults to false, so a result whose flag was never set reads as a
     * failure.
     */
    public boolean isOperationResult() {
        return operationResult;
    }

    public void setActivityies(List<ActivitysStatisticsBody> activityies) {
        this.activityies = activityies;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "ActivityStatisticsResult{" +
                "activityies=" + activityies +
                ", operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", totalCount=" + totalCount +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                '}';
    }
}
