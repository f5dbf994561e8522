/*
 * Serializable holder for three strings: a big-category code, a big-category name and a business
 * type. Each is null until its setter runs, and there is no logic or validation.
 */
package com.mivaro.offlineplaza.module.complianctype.model.user;

import java.io.Serializable;

public class UserStoreCategoryInfo implements Serializable {
    private String bigCateCode;
    private String bigCateName;
    private String bizType;

    public String getBigCateCode() {
        return bigCateCode;
    }

    public String getBigCateName() {
        return bigCateName;
    }

    public String getBizType() {
        return bizType;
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
}
