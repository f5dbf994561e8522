/*
 * Outer response around a SearchStatusModel. It carries its own returnFlag, errorCode and
 * errorMsg, and the nested searchStatus carries a second set of the same three fields, so a caller
 * checking status must choose which level to read.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class SearchStatusResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private SearchStatusModel searchStatus;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public SearchStatusModel getSearchStatus() {
        return searchStatus;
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

    public void setSearchStatus(SearchStatusModel searchStatus) {
        this.searchStatus = searchStatus;
    }

    @Override
    public String toString() {
        // Prints searchStatus through SearchStatusModel.toString, or null when it is unset, so the
        // whole tree appears on one line.
        return "SearchStatusResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", searchStatus=" + searchStatus +
                '}';
    }
}
