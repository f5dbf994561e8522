/*
 * Holds one page of order records with its paging counters and status strings. Each is set on its
 * own, so totalCount and pageSize are never checked against orderList.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.record;

import java.io.Serializable;
import java.util.List;

public class PluginDetailRecordBean implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Kept by reference: the setter stores the caller's list and the getter returns it, so changes
     * on either side are shared. It is null until set.
     */
    private List<PluginDetailRecordItem> orderList;
    /**
     * The paging values are text. Compared as strings, "9" would rank above "10", so they must be
     * parsed before arithmetic or comparison.
     */
    private String page;
    private String pageSize;
    private String returnFlag;
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PluginDetailRecordItem> getOrderList() {
        return orderList;
    }

    public String getPage() {
        return page;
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

    public void setOrderList(List<PluginDetailRecordItem> orderList) {
        this.orderList = orderList;
    }

    public void setPage(String page) {
        this.page = page;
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
}
