package com.mivaro.fds.module.RefundManager.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class AgreeReturnResponse {
    private String ret;
    private String errorMsg;

    public String getRet() {
        return ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
