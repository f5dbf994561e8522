/*
 * Envelope for a refund-detail result: ret and errorCode/errorMsg describe the outcome, and
 * returnOrderMap carries a single ReturnOrder object. All four fields are set through plain
 * setters with no checks, so any of them may be null.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;

public class RefundDetailResponse implements Serializable{
    private String ret;
    private String errorCode;
    //错误时，错误提示信息
    private String errorMsg;
    private ReturnOrder returnOrderMap;
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRet() {
        return ret;
    }

    public ReturnOrder getReturnOrderMap() {
        return returnOrderMap;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setReturnOrderMap(ReturnOrder returnOrderMap) {
        this.returnOrderMap = returnOrderMap;
    }

    /**
     * Uses ReturnOrder's own toString for returnOrderMap, and prints "null" when it is unset.
     */
    @Override
    public String toString() {
        return "RefundDetailResponse{" +
                "ret='" + ret + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnOrderMap=" + returnOrderMap +
                '}';
    }

}
