/*
 * Holds one page of fee statement entries: a list of TransactionServiceFeeListItemBody rows with
 * pageNo, pageSize and totalCount, plus status and error fields.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionServiceFeeListBody implements Serializable {

    /**
     * dataList : []
     * errorCode :
     * errorMsg :
     * pageNo :
     * pageSize :
     * returnFlag :
     * totalCount :
     */


    private ArrayList<TransactionServiceFeeListItemBody> dataList;

    private String errorCode;

    private String errorMsg;

    /**
     * pageNo, pageSize and totalCount are text, so any arithmetic needs parsing first; for example
     * "45" and "20" must become 45 and 20 before dividing.
     */
    private String pageNo;

    private String pageSize;

    private String returnFlag;

    private String totalCount;

    /**
     * Returns the stored list reference, which is null until setDataList is called.
     */
    public ArrayList<TransactionServiceFeeListItemBody> getDataList() {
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

    /**
     * Keeps the given list, not a copy, so later changes to it show through getDataList.
     */
    public void setDataList(ArrayList<TransactionServiceFeeListItemBody> dataList) {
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
