/*
 * Holds one page of the enrolment activity list as the fragment receives it in onSuccess: a
 * success flag, a failure reason, the page size and page number as text, the total count and the
 * activities of that page. The fragment reads the flag first. It then parses both page fields and
 * uses the total count to decide whether more pages remain.
 */
package com.mivaro.promotion.module.enrolment.model;

import java.io.Serializable;
import java.util.List;

/** 当前报名列表结果类
 */


public class EnrolmentBody implements Serializable {
    /** 操作结果 */
    private Boolean operationResult;
    /** 操作失败原因 */
    private String faliReason;
    /** 返回页大小 */
    private String pageSize;
    /** 当前页码 */
    private String pageNum;
    /** 返回总数 */
    private int totalCount;
    /** 活动列表 */
    private List<EnrolmentResult> activityies;

    public Boolean getOperationResult() {
        return operationResult;
    }

    /**
     * A null result is kept apart from false: the fragment stops on null without touching any
     * view, while false shows the no-activity view.
     */
    public void setOperationResult(Boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<EnrolmentResult> getActivityies() {
        return activityies;
    }

    public void setActivityies(List<EnrolmentResult> activityies) {
        this.activityies = activityies;
    }

    @Override
    public String toString() {
        return "EnrolmentBody{" +
                "operationResult='" + operationResult + '\'' +
                ", faliReason='" + faliReason + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", totalCount=" + totalCount +
                ", activityies=" + activityies +
                '}';
    }
}
