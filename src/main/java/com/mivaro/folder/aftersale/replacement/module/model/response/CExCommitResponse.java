/*
 * Carries the status of a commit: a return flag, an error code and message, and a ret value, each
 * a plain string stored and read without checks.
 */
package com.mivaro.folder.aftersale.replacement.module.model.response;

import java.io.Serializable;

public class CExCommitResponse implements Serializable{

    /**
     * There is no toString override here, so logging an instance prints Object's default
     * class-and-hash text rather than these fields.
     */
    private String returnFlag;
    private String errorMsg;
    private String ret;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRet() {
        return ret;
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

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

}
