/*
 * Holds one response page of the participating-activity list: a success flag with a failure
 * reason, the page number and page size as strings, a total count and the EnrolmentResult entries
 * for that page. It is a plain bean that is filled through its setters and read through its
 * getters. Because it is Serializable, serializing it also serializes the nested list, which works
 * because EnrolmentResult is Serializable too.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：拼装服务端返回的参展活动列表数据
 */
public class EnrolmentBody implements Serializable {
    /**
     * Boxed, so it stays null until set; unboxing an unset result in a condition throws
     * NullPointerException.
     */
    private Boolean operationResult;
    private String faliReason;
    /**
     * Page size and page number are strings while totalCount is an int, so any paging arithmetic
     * needs a parse first.
     */
    private String pageSize;
    private String pageNum;
    private int totalCount;
    private List<EnrolmentResult> activityies;

    public EnrolmentBody(){

    }

    public List<EnrolmentResult> getActivityies() {
        return activityies;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public Boolean getOperationResult() {
        return operationResult;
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

    public void setActivityies(List<EnrolmentResult> activityies) {
        this.activityies = activityies;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(Boolean operationResult) {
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
