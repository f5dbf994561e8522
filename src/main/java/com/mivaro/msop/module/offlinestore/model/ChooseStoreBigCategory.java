/*
 * Serializable value object for one big category: its code, name and biz type plus its own
 * returnFlag and error fields, each a plain string with a getter and setter.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

/**
 * Has no toString override, so printing it shows only the class name and hash.
 */
public class ChooseStoreBigCategory implements Serializable{
    private String bigCateCode;
    private String bigCateName;
    /**
     * A raw string; ChooseStoreListResult keeps its own bizType field with no link to this one.
     */
    private String bizType;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getBigCateCode() {
        return bigCateCode;
    }

    public String getBigCateName() {
        return bigCateName;
    }

    public String getBizType() {
        return bizType;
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

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public void setBigCateName(String bigCateName) {
        this.bigCateName = bigCateName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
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
