/*
 * Serializable model for a paged list response: result flag and message, paging values and the
 * EMOrderInfo entries, all stored as received.
 */
package com.mivaro.folder.marketing.engineeringmachine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description :  订单列表result model
 */
public class EMOrderResult implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -7293632212176551044L;

    private String returnFlag;
    private String errorMsg;
    /**
     * page, pageSize and totalRecords are text, so paging arithmetic needs the caller to parse
     * them first.
     */
    private String page;
    private String pageSize;
    private String totalRecords;
    private List<EMOrderInfo> list;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<EMOrderInfo> getList() {
        return list;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setList(List<EMOrderInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // List.toString calls each entry's toString, and EMOrderInfo has none of its own, so
        // entries print as class name and hash code; null fields show as null.
        return "EMOrderInfo [returnFlag=" + returnFlag + ", errorMsg=" + errorMsg + ", page=" + page + ", pageSize=" + pageSize
                + ", totalRecords=" + totalRecords + ", list=" + list;
    }
}
