/*
 * Result of an opening-invoices list query. returnFlag, errorCode and errorMsg give the status,
 * pageNo, pageSize and totalCount give the paging, and dataList holds the openingInvoicesListBody
 * groups for the page.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;
import java.util.List;

public class openingInvoicesListResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The paging values are Strings, so callers must parse them. For example, a caller working out
     * the page count from pageSize "10" and totalCount "25" gets ceil(25 / 10) = 3.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * Nothing ties its size to pageSize or totalCount, and it stays null until setDataList is
     * called.
     */
    private List<openingInvoicesListBody> dataList;

    public List<openingInvoicesListBody> getDataList() {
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

    public void setDataList(List<openingInvoicesListBody> dataList) {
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
