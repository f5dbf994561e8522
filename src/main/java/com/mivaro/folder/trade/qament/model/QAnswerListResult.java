/*
 * Outer result of an answer-list query. It has its own status strings and the nested answerList
 * model, which has its own returnFlag, errorCode and errorMsg. toString prints the nested model
 * through that model's own toString.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

public class QAnswerListResult implements Serializable {

    private QAnswerListModel answerList;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public QAnswerListModel getAnswerList() {
        return answerList;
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

    public void setAnswerList(QAnswerListModel answerList) {
        this.answerList = answerList;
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
        return "QAnswerListResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", answerList=" + answerList +
                '}';
    }
}
