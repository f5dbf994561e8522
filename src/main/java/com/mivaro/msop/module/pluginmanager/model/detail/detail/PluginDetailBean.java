/*
 * Holds one plugin detail result as plain mutable state. It has three string status fields beside
 * a single PluginDetailItem, and each is reachable only through its getter and setter, with
 * nothing checked or derived.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.detail;

import java.io.Serializable;

public class PluginDetailBean implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Null until setServer is called. The item is stored by reference, so later changes made to
     * that object show through this bean.
     */
    private PluginDetailItem server;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public PluginDetailItem getServer() {
        return server;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setServer(PluginDetailItem server) {
        this.server = server;
    }
}
