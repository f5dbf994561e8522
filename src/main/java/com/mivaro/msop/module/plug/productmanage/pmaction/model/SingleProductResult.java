/*
 * Holds a reply about one product: a button error code and message, a display message and an error
 * index, all Strings with plain accessors.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class SingleProductResult implements Serializable {
    private String buttonErrorCode;
    private String showMsg;
    private String buttonErrorMsg;
    /**
     * The index is text, so a caller that needs a position has to parse it and handle null or
     * non-numeric values itself.
     */
    private String errorIndex;

    public String getButtonErrorCode() {
        return buttonErrorCode;
    }

    public void setButtonErrorCode(String buttonErrorCode) {
        this.buttonErrorCode = buttonErrorCode;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getButtonErrorMsg() {
        return buttonErrorMsg;
    }

    public void setButtonErrorMsg(String buttonErrorMsg) {
        this.buttonErrorMsg = buttonErrorMsg;
    }

    public String getErrorIndex() {
        return errorIndex;
    }

    public void setErrorIndex(String errorIndex) {
        this.errorIndex = errorIndex;
    }
}
