/*
 * The response wrapper for an activity status query: the return flag and error pair, with the data
 * nested in one SDActStatusModel.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class SDActStatusResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The payload sits one level down, so reading the list means calling getQuery().getResult(),
     * and either step can return null.
     */
    private SDActStatusModel query;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SDActStatusModel getQuery() {
        return query;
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

    public void setQuery(SDActStatusModel query) {
        this.query = query;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // query prints through SDActStatusModel.toString, which prints the list through its
        // elements' own toString.
        return "SDActStatusResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", query=" + query +
                '}';
    }
}
