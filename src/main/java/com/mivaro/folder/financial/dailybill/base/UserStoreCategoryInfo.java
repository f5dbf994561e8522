/*
 * Holds one category entry for a store, made up of a business type plus a big-category code and
 * name, as plain strings with getters and setters. It is Serializable, so it can travel whole in
 * an Intent or Bundle.
 */
package com.mivaro.folder.financial.dailybill.base;

import java.io.Serializable;

public class UserStoreCategoryInfo implements Serializable {

    private String bizType;
    private String bigCateCode;
    private String bigCateName;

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
