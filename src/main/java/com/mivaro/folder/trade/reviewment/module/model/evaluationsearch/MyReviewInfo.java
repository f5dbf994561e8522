/*
 * Holds one page of review search results: paging numbers, a status flag with its error code and
 * message, and the list of ReviewInfos rows, each of which can be turned into an
 * EvaluationListEntity. It is nested in SearchJsonResult, which carries a second returnFlag of its
 * own.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationsearch;

import java.io.Serializable;
import java.util.List;

public class MyReviewInfo implements Serializable{
    private String errorCode;
    private String errorMsg;
    private int pageNo;
    private int pageSize;
    private String returnFlag;
    /**
     * Stays null until setReviewInfos is called, and the getter returns this same list rather than
     * a copy.
     */
    private List<ReviewInfos> reviewInfos;
    /**
     * Like pageNo and pageSize, this int defaults to 0 when it is never set.
     */
    private int totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<ReviewInfos> getReviewInfos() {
        return reviewInfos;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setReviewInfos(List<ReviewInfos> reviewInfos) {
        this.reviewInfos = reviewInfos;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
