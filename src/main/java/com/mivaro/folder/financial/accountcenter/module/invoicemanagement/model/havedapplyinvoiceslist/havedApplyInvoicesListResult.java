/*
 * Holds one page of the applied-invoice list: the rows in dataList, the page number, page size and
 * total count, and the error code, message and returnFlag. havedApplyInvoicesList owns one of
 * these. Nothing here checks that the size of dataList fits pageSize or totalCount.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist;

import java.io.Serializable;
import java.util.List;

/**
 * 已申请发票列表的 实体
 */
public class havedApplyInvoicesListResult implements Serializable {

    /**
     * Starts null rather than empty, so readers must handle null before iterating.
     */
    private List<havedApplyInvoicesListBody> dataList;
    private String errorCode;
    private String errorMsg;
    /**
     * Page number, page size and total count are Strings, so any paging arithmetic must parse them
     * to numbers first.
     */
    private String pageNo;
    private String pageSize;
    private String returnFlag;
    private String totalCount;

    public List<havedApplyInvoicesListBody> getDataList() {
        return dataList;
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

    public void setDataList(List<havedApplyInvoicesListBody> dataList) {
        this.dataList = dataList;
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
