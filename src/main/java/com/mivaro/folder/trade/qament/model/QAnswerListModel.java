/*
 * Holds the answers to one question, plus a status trio of returnFlag, errorCode and errorMsg.
 * QAnswerListResult nests it as answerList, so a caller sees two sets of status fields: one here
 * and one on the outer result.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 回答列表
 */
public class QAnswerListModel implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Can be null when never set; callers have to check it before use.
     */
    private List<QAnswerListItem> list;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<QAnswerListItem> getList() {
        return list;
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

    public void setList(List<QAnswerListItem> list) {
        this.list = list;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "QAnswerListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", list=" + list +
                '}';
    }
}
