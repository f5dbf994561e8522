/*
 * Wraps a SearchStatusModel in searchStatus together with a status flag, error code and message.
 * It uses private fields with plain accessors that store and return values unchanged.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class SearchStatusResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private SearchStatusModel searchStatus;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public SearchStatusModel getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(SearchStatusModel searchStatus) {
        this.searchStatus = searchStatus;
    }

    /**
     * searchStatus prints through its own toString, and a null model prints as null. The three
     * strings are shown in quotes.
     */
    @Override
    public String toString() {
        return "SearchStatusResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", searchStatus=" + searchStatus +
                '}';
    }
}
