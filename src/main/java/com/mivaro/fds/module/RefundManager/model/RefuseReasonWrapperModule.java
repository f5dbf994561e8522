/*
 * Envelope for a list of reject reasons: returnFlag and errorCode/errorMsg describe the outcome,
 * and rejectReasonList holds RefuseReasonModule entries.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.List;

public class RefuseReasonWrapperModule implements Serializable {

    private String returnFlag;

    private String errorCode;

    private String errorMsg;

    /**
     * Null until set, and the setter keeps the caller's list reference, so whoever reads it must
     * handle a null or empty list.
     */
    private List<RefuseReasonModule> rejectReasonList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<RefuseReasonModule> getRejectReasonList() {
        return rejectReasonList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRejectReasonList(List<RefuseReasonModule> rejectReasonList) {
        this.rejectReasonList = rejectReasonList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Prints the list through each RefuseReasonModule's own toString, giving the code and text for
     * every entry.
     */
    @Override
    public String toString() {
        return "RefuseReasonWrapperModule{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", rejectReasonList=" + rejectReasonList +
                '}';
    }
}
