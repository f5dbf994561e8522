/*
 * Holds one page of change orders together with paging and status values; a
 * CExchangeGoodsManageListModel wraps it, and each list entry is a ChangeOrderListModel. Every
 * field is written and read only through plain setters and getters with no checks, so each may
 * stay null, or 0 for totalCount, until set.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist;

import java.io.Serializable;
import java.util.List;

/**
 * 换货管理列表
 */

public class BarterListModel implements Serializable {
    /**
     * The only numeric field, an int that defaults to 0; the page number and page size beside it
     * are kept as strings and must be parsed before any arithmetic.
     */
    private int totalCount;
    private String pageNo;
    private String pageSize;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through here, and a null argument is kept as null.
     */
    private List<ChangeOrderListModel> changeOrderList;

    public List<ChangeOrderListModel> getChangeOrderList() {
        return changeOrderList;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setChangeOrderList(List<ChangeOrderListModel> changeOrderList) {
        this.changeOrderList = changeOrderList;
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints totalCount inside quotes like the string fields, and renders the nested list
        // through each ChangeOrderListModel's own toString.
        return "BarterListModel{" +
                "totalCount='" + totalCount + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", changeOrderList=" + changeOrderList +
                '}';
    }
}
