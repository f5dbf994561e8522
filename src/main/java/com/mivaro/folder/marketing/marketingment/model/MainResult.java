/*
 * Serializable holder for the home page's activity-count response: a success flag, the server's
 * current time, a failure reason, and counts of upcoming and in-progress activities, which
 * PromotionMainActivity reads and shows.
 */
package com.mivaro.folder.marketing.marketingment.model;

import java.io.Serializable;

/**
 * 描述:营销管理首页活动数量实体类
 */

public class MainResult implements Serializable {

    /**
     * A primitive, so a new instance reports false until it is set, and the getter can never
     * return null.
     */
    private boolean operationResult;// 是否成功

    private String currentTime;// 当前时间

    private String faliReason;// 失败原因

    /**
     * Counts default to 0 when never set, and the home page then shows "0".
     */
    private int upComingCount;// 待开始活动数量

    private int underWayCount;// 进行中活动数量

    public String getCurrentTime() {
        return currentTime;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public boolean getOperationResult() {
        return operationResult;
    }

    public int getUnderWayCount() {
        return underWayCount;
    }

    public int getUpComingCount() {
        return upComingCount;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setUnderWayCount(int underWayCount) {
        this.underWayCount = underWayCount;
    }

    public void setUpComingCount(int upComingCount) {
        this.upComingCount = upComingCount;
    }

    @Override
    public String toString() {
        // The int counts are wrapped in quotes like strings, so this output is only for logs and
        // not for parsing.
        return "MainResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", upComingCount='" + upComingCount + '\'' +
                ", underWayCount='" + underWayCount + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}
