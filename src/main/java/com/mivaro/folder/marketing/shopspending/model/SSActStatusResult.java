/*
 * Serializable result of the activity status query, combining the status fields with a list of
 * SSActivityBean entries and a date string.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;
import java.util.List;

public class SSActStatusResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * result stays null until set, so check it before iterating.
     */
    private List<SSActivityBean> result;
    /**
     * nowDate holds a date as an unparsed string; nothing in this class converts it.
     */
    private String nowDate;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNowDate() {
        return nowDate;
    }

    public List<SSActivityBean> getResult() {
        return result;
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

    public void setResult(List<SSActivityBean> result) {
        this.result = result;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Prints the list through its elements' toString together with the other fields.
     */
    @Override
    public String toString() {
        return "SSActStatusResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", result=" + result +
                ", nowDate='" + nowDate + '\'' +
                '}';
    }
}
