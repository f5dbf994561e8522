/*
 * Serializable result of one page of the activity list query, matching the paging parameters that
 * QueryShopSpendingTask sends. It carries the status fields, the paging counters and the activity
 * entries for that page. Every counter is a string, so working out whether another page exists
 * needs parsing by the caller: for example pageNo 2, pageSize 10 and totalCount 25 cover entries
 * 11 to 20, leaving one more page of 5.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;
import java.util.List;

public class ShopSpendingInfoResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * pageNo, pageSize and totalCount are unparsed strings; nothing here checks that they are
     * numeric.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * activityList stays null until set, so check it before iterating.
     */
    private List<ActivityListInfoModel> activityList;


    public List<ActivityListInfoModel> getActivityList() {
        return activityList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setActivityList(List<ActivityListInfoModel> activityList) {
        this.activityList = activityList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Prints each ActivityListInfoModel in full, nested lists included, so long pages give long
     * output.
     */
    @Override
    public String toString() {
        return "ShopSpendingInfoResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", activityList=" + activityList +
                '}';
    }
}
