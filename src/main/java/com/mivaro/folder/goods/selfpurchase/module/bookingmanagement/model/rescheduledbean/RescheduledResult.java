/*
 * Holds the detailed outcome of a reschedule request. Besides the shared return flag, error
 * message and error code, it carries a change flag, a change message, a new booking order value
 * and a list of RescheduledBody entries with suggested date and time slots. The outer Rescheduled
 * object owns one instance of it, and callers read it from there.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean;

import java.io.Serializable;
import java.util.List;

public class RescheduledResult implements Serializable {

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode :
     * changeFlag :
     * changeMsg :
     * newBookOrder :
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    private String changeFlag;
    private String changeMsg;
    private String newBookOrder;
    /**
     * Unlike the nested objects in the wrapper classes, this field has no default, so
     * getRecommendDateList returns null until it is set, and callers must check for null before
     * iterating.
     */
    private List<RescheduledBody> recommendDateList;

    public String getChangeFlag() {
        return changeFlag;
    }

    public String getChangeMsg() {
        return changeMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNewBookOrder() {
        return newBookOrder;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<RescheduledBody> getRecommendDateList() {
        return recommendDateList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public void setChangeMsg(String changeMsg) {
        this.changeMsg = changeMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNewBookOrder(String newBookOrder) {
        this.newBookOrder = newBookOrder;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setRecommendDateList(List<RescheduledBody> recommendDateList) {
        this.recommendDateList = recommendDateList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // The list is printed with its own toString; for a list such as ArrayList this gives a
        // bracketed, comma-separated run of RescheduledBody{matchDate='…', matchTime='…'} entries,
        // and an unset list prints as recommendDateList=null.
        return "RescheduledResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", changeFlag='" + changeFlag + '\'' +
                ", changeMsg='" + changeMsg + '\'' +
                ", newBookOrder='" + newBookOrder + '\'' +
                ", recommendDateList=" + recommendDateList +
                '}';
    }

}
