/*
 * Carries one page of receipt lines with its paging strings and status strings, like
 * SPOrderDetailResult but without an order header. Its status fields are distinct from those on
 * SPReceiptListInfo, and nothing keeps the two in step.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;
import java.util.List;

public class SPReceiptListInfoResult implements Serializable {

    private String totalCount;
    /**
     * Has no initializer, so itemList is null until setItemList is called, and iterating it before
     * then throws NullPointerException.
     */
    private List<SPReceiptListInfoBody> itemList;
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Paging values are Strings, and nothing checks the list size against pageSize or totalCount.
     */
    private String pageNo;
    private String pageSize;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<SPReceiptListInfoBody> getItemList() {
        return itemList;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Keeps the given list reference, so changes made to that list afterwards are visible here.
     */
    public void setItemList(List<SPReceiptListInfoBody> itemList) {
        this.itemList = itemList;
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
        // itemList prints through the list's own toString, which prints each receipt line in turn.
        return "SPReceiptListInfoResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
