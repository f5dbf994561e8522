/*
 * The result of creating an activity: the return flag, error code and message, and the
 * activityCode string.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class SDCreateResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * This is the only field beyond the status trio, and it stays null when the response does not
     * carry it.
     */
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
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

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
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
        // Every field prints raw, with null shown as 'null', so a failed create shows its error
        // fields and a null code together.
        return "SDCreateResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", activityCode='" + activityCode + '\'' +
                '}';
    }
}
