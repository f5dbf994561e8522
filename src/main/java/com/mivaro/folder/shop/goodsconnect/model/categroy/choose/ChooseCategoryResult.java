/*
 * Reply carrying all categories for the picker: content holds the category data, and errorCode,
 * errorMsg and returnFlag hold status as plain strings.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;

/**
 * 类描述:所有分类的返回结果
 */
public class ChooseCategoryResult implements Serializable {
    /**
     * Typed as ChooseCategoryModel; null unless setContent is called.
     */
    private ChooseCategoryModel content;
    private String errorCode;
    private String errorMsg;
    /**
     * Stored as a String, not a boolean; its meaning is left to callers.
     */
    private String returnFlag;

    public ChooseCategoryModel getContent() {
        return content;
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

    public void setContent(ChooseCategoryModel content) {
        this.content = content;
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
