/*
 * Outer layer of the detail result. It carries its own errorCode, errorMsg and returnFlag plus the
 * nested PluginDetailBean, whose status fields are separate copies that nothing here keeps in
 * step.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.detail;

import java.io.Serializable;

public class PluginDetailBody implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Held as given. Reaching the item means calling getFuwuDetail() and then getServer(), and
     * either step can yield null.
     */
    private PluginDetailBean fuwuDetail;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PluginDetailBean getFuwuDetail() {
        return fuwuDetail;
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

    public void setFuwuDetail(PluginDetailBean fuwuDetail) {
        this.fuwuDetail = fuwuDetail;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
