/*
 * Carries one page of a staff-list response: a return flag, an error code and message, paging
 * values and the staff records on that page. Counts and page numbers are kept as strings, so
 * callers must parse them before doing arithmetic. Nothing sets a default, so the list may be
 * null.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.staff;

import java.io.Serializable;
import java.util.List;

public class SubStaffResult implements Serializable{

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * A string such as "25" needs Integer.parseInt before it can bound paging, and an empty or
     * non-numeric value throws NumberFormatException there.
     */
    private String totalRecords;
    private String page;
    private String pageSize;
    private List<SubStaffBean> list;

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setList(List<SubStaffBean> list) {
        this.list = list;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<SubStaffBean> getList() {
        return list;
    }
}
