/*
 * Holds four independent strings, two error code and message pairs, one pair prefixed button; each
 * starts null and no method relates or checks them.
 */
package com.mivaro.msop.module.plug.trademanage.address.model;

import java.io.Serializable;

public class CommonResult implements Serializable {
    /**
     * Paired with buttonErrorMsg below, but nothing here keeps the two in step, so a code can be
     * set without its message.
     */
    private String buttonErrorCode;
    private String buttonErrorMsg;
    private String errorCode;
    private String errorMsg;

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
}
