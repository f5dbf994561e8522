/*
 * Serializable status-only result: a return flag with an error code and message. These are the
 * same three fields OrderSetResult has, but without its lists. Fields stay null until set, and
 * toString then prints, for example, returnFlag='null'.
 */
package com.mivaro.msop.ui.newoffline.model;

import java.io.Serializable;

public class SetTabResult implements Serializable {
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

    @Override
    public String toString() {
        return "SetTabResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
