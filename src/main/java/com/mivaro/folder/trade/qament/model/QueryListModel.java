/*
 * Paging data of a question-list response: one page of QAListModel rows, the paging values as
 * strings, and a status trio. QueryListResult nests it as qaList. QAnswerListFragment reads only
 * list and totalCount from it, and works out the page count itself from its own page size.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 问题列表的分页数据
 */
public class QueryListModel implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The fragment does not read this field; it keeps its own page counter.
     */
    private String pageNo;
    private String pageSize;
    /**
     * The fragment parses this as an int and uses 0 if parsing fails, which turns load-more off.
     */
    private String totalCount;
    /**
     * A null or empty list means no rows. On load-more the fragment steps its page back, and on a
     * first page it shows the no-more view.
     */
    private List<QAListModel> list;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<QAListModel> getList() {
        return list;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setList(List<QAListModel> list) {
        this.list = list;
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

    @Override
    public String toString() {
        return "QueryListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", list=" + list +
                '}';
    }
}
