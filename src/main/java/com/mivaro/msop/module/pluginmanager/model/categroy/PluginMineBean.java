/*
 * Serializable bean with a list of PluginMineItem and the same errorCode, errorMsg and returnFlag
 * strings as the category beans.
 */
package com.mivaro.msop.module.pluginmanager.model.categroy;

import java.io.Serializable;
import java.util.List;

public class PluginMineBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * Stored and returned by reference with no copy, and null until set, so callers should check
     * before iterating.
     */
    private List<PluginMineItem> list;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PluginMineItem> getList() {
        return list;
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

    public void setList(List<PluginMineItem> list) {
        this.list = list;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
