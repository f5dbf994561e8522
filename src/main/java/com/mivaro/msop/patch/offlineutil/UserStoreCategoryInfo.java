/*
 * Category record for the user's store, written and read as JSON by AppOfflineUtil. bigCateCode is
 * the field its special-category check compares.
 */
package com.mivaro.msop.patch.offlineutil;

import java.io.Serializable;

public class UserStoreCategoryInfo implements Serializable{
    /**
     * JSON keys map to these private field names, so renaming one stops older cached JSON from
     * filling it.
     */
    private String bigCateCode;

    private String bigCateName;

    private String bizType;

    public String getBigCateCode() {
        return this.bigCateCode;
    }

    public String getBigCateName() {
        return this.bigCateName;
    }

    public String getBizType() {
        return this.bizType;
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
