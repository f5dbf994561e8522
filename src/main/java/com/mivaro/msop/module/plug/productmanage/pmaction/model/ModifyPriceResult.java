/*
 * Carries the reply that PMModifySingleInventoryActivity reads after saving stock: a button error
 * code and message, a status, a message, an error list and a display message. All of them are set
 * and read through plain accessors.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ModifyPriceResult implements Serializable {
    /**
     * The inventory screen shows buttonErrorMsg when this code equals the button_error_code string
     * resource, and it checks this before any status.
     */
    private String buttonErrorCode;
    private String buttonErrorMsg;
    /**
     * The inventory screen counts only the exact text "1" as success; null or any other value
     * takes the failure path.
     */
    private String status;
    private String msg;
    /**
     * Map values are typed Object, so a reader has to cast each entry itself.
     */
    private List<Map<String,Object>> errorList;
    private String showMsg;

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

    public List<Map<String,Object>> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<Map<String,Object>> errorList) {
        this.errorList = errorList;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
