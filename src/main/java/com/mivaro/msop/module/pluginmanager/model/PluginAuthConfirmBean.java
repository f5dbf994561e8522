/*
 * Serializable answer made of four strings (a callback URL, an error code, an error message and a
 * return flag), each held as given. Nothing here checks or links them, so the code reading the
 * flag decides which of the others matter.
 */
package com.mivaro.msop.module.pluginmanager.model;

import java.io.Serializable;

/**
 * Answer to confirmAuth: returnFlag "Y" opens callbackUrl.
 */
public class PluginAuthConfirmBean implements Serializable {
    /**
     * Null until set; the class does not check that it is a well-formed URL.
     */
    private String callbackUrl;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
