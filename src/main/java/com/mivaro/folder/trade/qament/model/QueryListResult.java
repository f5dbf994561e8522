/*
 * Outer result of a question-list query. QAnswerListFragment counts it as a success only when
 * returnFlag is "Y" in any case and qaList is not null. With any other flag, it shows errorMsg in
 * a toast.
 */
package com.mivaro.folder.trade.qament.model;

import java.io.Serializable;

public class QueryListResult implements Serializable {

    /**
     * A null qaList is handled as a failed load, even when returnFlag is "Y".
     */
    private QueryListModel qaList;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public QueryListModel getQaList() {
        return qaList;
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

    public void setQaList(QueryListModel qaList) {
        this.qaList = qaList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "QueryListResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", qaList=" + qaList +
                '}';
    }
}
