/*
 * Serializable bean pairing a list of PluginCategoryItem with errorCode, errorMsg and returnFlag
 * strings; it sits nested as categoryInfo inside PluginCategoryBody.
 */
package com.mivaro.msop.module.pluginmanager.model.categroy;

import java.io.Serializable;
import java.util.List;

public class PluginCategoryBean implements Serializable {
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it affect
     * this bean.
     */
    private List<PluginCategoryItem> categoryList;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public List<PluginCategoryItem> getCategoryList() {
        return categoryList;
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

    public void setCategoryList(List<PluginCategoryItem> categoryList) {
        this.categoryList = categoryList;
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
