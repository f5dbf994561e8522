/*
 * Serializable bean that Gson fills from the "store_big_category" JSON in PlazaUserInfo, so field
 * names must match the JSON keys. bigCateCode is the field tested against "D001" there.
 */
package com.mivaro.offlineplaza.base.model;

import java.io.Serializable;

/**
 * @Description: 用户商户类型实体类
 */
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
