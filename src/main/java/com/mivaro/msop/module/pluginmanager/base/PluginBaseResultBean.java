package com.mivaro.msop.module.pluginmanager.base;

import java.io.Serializable;

/**
 * Answer to the plugin add, remove and order calls: returnFlag "Y" means done, errorMsg is shown.
 */
public class PluginBaseResultBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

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

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
