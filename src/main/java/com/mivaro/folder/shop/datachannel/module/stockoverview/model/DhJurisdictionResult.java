/*
 * Plain serializable holder for a permission query reply: an error code and message, a permission
 * value and a return flag, all kept as strings. Each getter returns null until its setter has run,
 * and no setter checks or converts what it is given.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model;

import java.io.Serializable;

public class DhJurisdictionResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String permission;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPermission() {
        return permission;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
