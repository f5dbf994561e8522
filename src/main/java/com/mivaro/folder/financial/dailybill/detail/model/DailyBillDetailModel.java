/*
 * Holds one page of daily-bill detail results along with the server's status fields (return flag,
 * error code and message, page number, page size and total count) and the rows as
 * DailyBillDetailBean objects. DailyBillDetailResult wraps it under its data field.
 */
package com.mivaro.folder.financial.dailybill.detail.model;

import java.io.Serializable;
import java.util.List;

public class DailyBillDetailModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Paging values are strings, so pageNo, pageSize and totalCount must be parsed before any
     * arithmetic.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    private List<DailyBillDetailBean> dataList;

    /**
     * May be null; DailyBillDetailAdapter treats a null list as zero rows.
     */
    public List<DailyBillDetailBean> getDataList() {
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

    public void setDataList(List<DailyBillDetailBean> dataList) {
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

    @Override
    public String toString() {
        // dataList is appended through List.toString, which calls each bean's toString, so the
        // text grows with the page size.
        return "DailyBillDetailResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
