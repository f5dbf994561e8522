/*
 * Holds a return flag with an error code and an error message, all as Strings.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;

public class UpdateToolResult implements Serializable {

    /**
     * None of the three fields has a default, so an instance whose setter was never called leaves
     * that field null.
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

    @Override
    public String toString() {
        // Prints all three fields, and a null one shows as 'null' in quotes.
        return "UpdateToolResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
