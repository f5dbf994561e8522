/*
 * Wraps a booking detail reply with three string status fields outside and a nested
 * BookingManageDetailResult inside. That result holds its own status, paging values, the line list
 * and one order map. The nested object is created along with the wrapper, so getStOrDeSv returns
 * an object until something sets it to null.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean;

import java.io.Serializable;

public class BookingManageDetail implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;

    private BookingManageDetailResult stOrDeSv = new BookingManageDetailResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public BookingManageDetailResult getStOrDeSv() {
        return stOrDeSv;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStOrDeSv(BookingManageDetailResult stOrDeSv) {
        this.stOrDeSv = stOrDeSv;
    }

    @Override
    public String toString() {
        // The nested result prints through its own toString, which also prints its order map and
        // list, so one call dumps the whole tree.
        return "BookingManageDetail{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", stOrDeSv=" + stOrDeSv +
                '}';
    }
}
