/*
 * Holds one page of results for the paged activity query: a list of ActivitysStatisticsBody rows
 * plus a success flag, a failure text and paging figures. All fields start at Java defaults (null,
 * false, 0) and are read and written only through the plain accessors. toString renders the nested
 * list through each row's own toString.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营数据管理:查询运营集团的活动分页信息 的一级结果
 */


public class ActivityStatisticsResult implements Serializable {

    private List<ActivitysStatisticsBody> activityies;
    private boolean operationResult;
    private String faliReason;
    /**
     * totalCount is an int, so it reads 0 when unset. pageSize and pageNum below are Strings and
     * read null when unset, although the request side passes both as ints.
     */
    private int totalCount;
    private String pageSize;
    private String pageNum;

    public List<ActivitysStatisticsBody> getActivityies(){return activityies;}
    public boolean isOperationResult(){return operationResult;}
    public String getFaliReason(){return faliReason;}
    public int getTotalCount(){return totalCount;}
    public String getPageSize(){return pageSize;}
    public String getPageNum(){return pageNum;}

    public void setActivityies(List<ActivitysStatisticsBody> activityies) {this.activityies = activityies;}
    public void setOperationResult(boolean operationResult) {this.operationResult = operationResult;}
    public void setFaliReason(String faliReason) {this.faliReason = faliReason;}
    public void setTotalCount(int totalCount) {this.totalCount = totalCount;}
    public void setPageSize(String pageSize) {this.pageSize = pageSize;}
    public void setPageNum(String pageNum) {this.pageNum = pageNum;}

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
