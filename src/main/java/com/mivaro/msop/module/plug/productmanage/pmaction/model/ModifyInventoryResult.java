/*
 * Carries the reply to an inventory change: a button error code and message pair, plus a list of
 * result strings. It has plain accessors and no logic.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;
import java.util.List;

public class ModifyInventoryResult implements Serializable {
    private String buttonErrorCode;
    private String buttonErrorMsg;
    private List<String> result;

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

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
