/*
 * Holds four strings: a button error code and message, a result and containSuccess; none is
 * checked or defaulted, so each reads null until set.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.model;

import java.io.Serializable;

public class DelayCommitResult implements Serializable {
    private String buttonErrorCode;
    private String buttonErrorMsg;
    private String result;
    private String containSuccess;

    public String getButtonErrorCode() {
        return buttonErrorCode;
    }

    public void setButtonErrorCode(String buttonErrorCode) {
        this.buttonErrorCode = buttonErrorCode;
    }

    public String getButtonErrorMsg() {
        return buttonErrorMsg;
    }

    public void setButtonErrorMsg(String buttonErrorMsg) {
        this.buttonErrorMsg = buttonErrorMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * containSuccess is a String, not a boolean, so any test of it compares text; null and empty
     * are both possible.
     */
    public String getContainSuccess() {
        return containSuccess;
    }

    public void setContainSuccess(String containSuccess) {
        this.containSuccess = containSuccess;
    }
}
