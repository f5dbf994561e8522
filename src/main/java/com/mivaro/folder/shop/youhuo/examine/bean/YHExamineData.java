/*
 * Serializable holder for one page of audit-list results from the server. It carries an error code
 * and message, paging values, the list of YHExamineResult entries, a return flag and a total
 * count. Every scalar is kept as a String, and nothing here parses or checks the values.
 */
package com.mivaro.folder.shop.youhuo.examine.bean;

import java.io.Serializable;
import java.util.List;

public class YHExamineData implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * Page number and page size are stored as text exactly as received, so callers must parse them
     * before doing any arithmetic.
     */
    private String page;
    private String pageSize;
    /**
     * The entries of this page; it is null unless the setter has been called.
     */
    private List<YHExamineResult> resultList;
    private String returnFlag;
    private String totalRecords;


    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<YHExamineResult> getResultList() {
        return resultList;
    }

    public void setResultList(List<YHExamineResult> resultList) {
        this.resultList = resultList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
