/*
 * Serializable base for models that carry an error code and message meant for a button; subclasses
 * inherit both fields with plain getters and setters.
 */
package com.mivaro.msop.common;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    protected String buttonErrorCode; //针对按钮的错误码
    protected String buttonErrorMsg; //针对按钮的错误信息

    public String getButtonErrorCode() {
        return buttonErrorCode;
    }

    public String getButtonErrorMsg() {
        return buttonErrorMsg;
    }

    public void setButtonErrorCode(String buttonErrorCode) {
        this.buttonErrorCode = buttonErrorCode;
    }

    public void setButtonErrorMsg(String buttonErrorMsg) {
        this.buttonErrorMsg = buttonErrorMsg;
    }
}
