/*
 * Holds the reply to a title change: a button error code and message, a result string and an error
 * message, all plain Strings with accessors.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ModifyTitleResult implements Serializable {
    /**
     * PMModifySingleInventoryActivity handles the same-named pair on ModifyPriceResult by showing
     * the message when the code matches a resource string.
     */
    private String buttonErrorCode;
    private String buttonErrorMsg;
    private String result;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
