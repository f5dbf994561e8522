/*
 * Holds one page of commodity search-status rows with paging counters and status fields, and keeps
 * the counters as strings. SearchStatusResult nests one instance in its searchStatus field. The
 * commodityList field is declared after the accessors; its position in the class does not affect
 * use, and it stays null until setCommodityList is called.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class SearchStatusModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Paging values are text, so pageNo "2" must be parsed to the number 2 before any arithmetic.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;

    public List<CommodityListModel> getCommodityList() {
        return commodityList;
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

    public void setCommodityList(List<CommodityListModel> commodityList) {
        this.commodityList = commodityList;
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

    private List<CommodityListModel> commodityList;

    @Override
    public String toString() {
        // Prints commodityList through its list toString, so each CommodityListModel appears
        // inline.
        return "SearchStatusModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", commodityList=" + commodityList +
                '}';
    }
}
