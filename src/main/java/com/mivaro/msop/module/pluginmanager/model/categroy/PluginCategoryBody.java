/*
 * Outer wrapper holding a PluginCategoryBean under categoryInfo beside its own errorCode, errorMsg
 * and returnFlag, so status is carried at both levels and a caller reading one level sees only
 * that level's fields.
 */
package com.mivaro.msop.module.pluginmanager.model.categroy;

import java.io.Serializable;

public class PluginCategoryBody implements Serializable {
    /**
     * Null until setCategoryInfo is called.
     */
    private PluginCategoryBean categoryInfo;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public PluginCategoryBean getCategoryInfo() {
        return categoryInfo;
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

    public void setCategoryInfo(PluginCategoryBean categoryInfo) {
        this.categoryInfo = categoryInfo;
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
}
