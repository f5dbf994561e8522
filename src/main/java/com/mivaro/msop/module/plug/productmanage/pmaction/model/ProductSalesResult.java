/*
 * Holds a reply made of a button error code and message, a display message, a status and a
 * message, all Strings with plain accessors.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ProductSalesResult implements Serializable {
    private String buttonErrorCode;
    private String showMsg;
    private String buttonErrorMsg;
    /**
     * ModifyPriceResult has the same status and msg pair; there, the inventory screen treats only
     * "1" as success and falls back to a string resource when msg is empty.
     */
    private String status;
    private String msg;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
