/*
 * Holds the status of one submitted answer or follow-up question: a return flag, an error code and
 * an error message, all as strings. QASubmitResult carries it as its addAnswer field, next to that
 * result's own status trio.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

/**
 * description: 提交回答或者追问
 */
public class QASubmitModel implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "QASubmitModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
