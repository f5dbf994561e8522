/*
 * One page of complaint list results: the complaint entries, the page number and size, and a total
 * count, together with this level's own error code, error message and return flag.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist;

import java.io.Serializable;
import java.util.List;

public class SoComplaintManageListBody implements Serializable {

    /**
     * The getter returns the stored list itself rather than a copy, so changes made through it
     * affect this object. The list can also be null when it was never set.
     */
    private List<SoComplaintManageDataBody> complainOrders;

    private String errorCode;// 错误编码

    private String errorMsg;

    /**
     * Paging values come back as strings, so comparing them or doing arithmetic needs parsing
     * first.
     */
    private String pageNo;

    private String pageSize;

    private String returnFlag;

    /**
     * Total across all pages, as a string. For example, with a page size of 10 and a total of 25,
     * a caller needs three pages.
     */
    private String totalCount; // 总订单数

    public List<SoComplaintManageDataBody> getComplainOrders() {
        return complainOrders;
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

    public void setComplainOrders(List<SoComplaintManageDataBody> complainOrders) {
        this.complainOrders = complainOrders;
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
}
