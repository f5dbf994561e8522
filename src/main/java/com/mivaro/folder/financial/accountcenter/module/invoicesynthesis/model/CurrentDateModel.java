/*
 * Holds the answer of a current-time request as four independent String values: the date text
 * itself plus an error code, an error message and a return flag. No field is checked or parsed
 * here, so every value stays null until its setter runs, and callers must interpret the flag and
 * date format themselves.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model;

import java.io.Serializable;

/**
 * 获取当前时间
 */

public class CurrentDateModel implements Serializable {

    private String currentDate;

    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    public String getCurrentDate() {
        return currentDate;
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

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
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
}
