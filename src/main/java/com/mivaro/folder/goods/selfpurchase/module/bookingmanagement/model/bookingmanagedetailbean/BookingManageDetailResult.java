/*
 * Holds the inner part of a booking detail reply: its own three status fields, paging values, a
 * list of BookingManageDetailBodyList lines and one BookingManageDetailBodyMap header. The header
 * is created along with this object while the list starts null. A caller can therefore read
 * orderMap fields directly but must check orderList first.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean;

import java.io.Serializable;
import java.util.List;

public class BookingManageDetailResult implements Serializable {

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * pageNo, pageSize and totalCount are kept as text and are never parsed or checked here. A
     * pageNo of "0", a negative size or a totalCount smaller than the list length are all stored
     * as given.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * Null until setOrderList is called, and the setter keeps the caller's list reference, not a
     * copy.
     */
    private List<BookingManageDetailBodyList> orderList;
    /**
     * Starts as an empty map object whose twelve fields are all null.
     */
    private BookingManageDetailBodyMap orderMap = new BookingManageDetailBodyMap();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<BookingManageDetailBodyList> getOrderList() {
        return orderList;
    }

    public BookingManageDetailBodyMap getOrderMap() {
        return orderMap;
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

    public void setOrderList(List<BookingManageDetailBodyList> orderList) {
        this.orderList = orderList;
    }

    public void setOrderMap(BookingManageDetailBodyMap orderMap) {
        this.orderMap = orderMap;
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
        return "BookingManageDetailResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", orderList=" + orderList +
                ", orderMap=" + orderMap +
                '}';
    }
}
