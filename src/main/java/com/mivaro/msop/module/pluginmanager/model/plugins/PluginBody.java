/*
 * Outer layer of the plugin list result. It holds its own status strings and a PluginBean, and its
 * toString renders all four fields.
 */
package com.mivaro.msop.module.pluginmanager.model.plugins;

import java.io.Serializable;

public class PluginBody implements Serializable {
    /**
     * The PluginBean inside carries its own status fields, which nothing here keeps in step with
     * the ones in this class.
     */
    private PluginBean category;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public PluginBean getCategory() {
        return category;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setCategory(PluginBean category) {
        this.category = category;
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

    @Override
    public String toString() {
        // category is joined through its own toString, which PluginBean does not override, so it
        // prints as a class name and hash. A null category prints as null, and a null string field
        // prints quoted, as 'null'.
        return "PluginBody{" +
                "category=" + category +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                '}';
    }
}
