/*
 * Serializable wrapper for a page of SubJobBean roles together with the status, error and paging
 * fields of the same response, set and read through plain accessors with no checks.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.job;

import java.io.Serializable;
import java.util.List;

public class SubJobResult implements Serializable {
    /**
     * Stays null until setList is called, so callers may get null as well as an empty list;
     * SubJobsAdapter.setDatas treats null as empty.
     */
    private List<SubJobBean> list;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Counts and page numbers are kept as strings, so any arithmetic needs parsing first, and an
     * empty or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String totalRecords;
    private String result;
    private String pageSize;
    private String page;
    private String remark;
    private String detail;

    public String getDetail() {
        return detail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<SubJobBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setList(List<SubJobBean> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
