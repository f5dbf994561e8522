/*
 * Outer result of a submit. It has its own returnFlag, errorCode and errorMsg, plus the nested
 * addAnswer model, which carries a second set of the same three status fields. None of these is
 * read by code in this document.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

public class QASubmitResult implements Serializable {

    /**
     * Can be null; nothing in this class checks it.
     */
    private QASubmitModel addAnswer;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public QASubmitModel getAddAnswer() {
        return addAnswer;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAddAnswer(QASubmitModel addAnswer) {
        this.addAnswer = addAnswer;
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
        return "QASubmitResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", addAnswer=" + addAnswer +
                '}';
    }
}
