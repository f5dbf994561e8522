/*
 * Holds a promotion style response as plain serializable fields: an error code and message, a
 * returnFlag, a nowDate string and a PromoteStyleQuery. The data nests in a chain: the query wraps
 * PromoteStyleResult groups, and each group carries PromoteStyleSubItem values. Every field is a
 * getter and setter pair with no checks, so any field may be null.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style.bean;

import java.io.Serializable;

public class PromoteStyleModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String nowDate;
    private PromoteStyleQuery query;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNowDate() {
        return nowDate;
    }

    public PromoteStyleQuery getQuery() {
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

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setQuery(PromoteStyleQuery query) {
        this.query = query;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
