/*
 * Holds a generic outcome as three Strings: a return flag, an error message and a display message.
 * It has plain getters and setters, no checks and no derived values.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ModifyResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String showMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
