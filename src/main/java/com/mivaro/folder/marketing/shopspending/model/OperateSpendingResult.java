/*
 * Serializable result of an operate request that holds only the status fields returnFlag,
 * errorCode and errorMsg, with no payload.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;

public class OperateSpendingResult implements Serializable {

    /**
     * returnFlag is kept as a string and no success check is defined here, so callers compare it
     * themselves.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Prints all three fields; unset ones appear as the text null.
     */
    @Override
    public String toString() {
        return "OperateSpendingResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
