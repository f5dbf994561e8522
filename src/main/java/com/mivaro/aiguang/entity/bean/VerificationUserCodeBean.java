package com.mivaro.aiguang.entity.bean;

/**
 * The answer to the write-off of a pick-up code: whether it passed and, if not, why.
 */
public class VerificationUserCodeBean {
    private boolean success;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
