/*
 * Holds one data item made of a code, name, value, new flag, jump type and link, all plain strings
 * with getters and setters.
 */
package com.mivaro.folder.marketing.discountmanage;

import java.io.Serializable;

public class HomeTodoBean implements Serializable {
    private String dataCode;
    private String dataName;
    private String dataValue;
    private String isNew;
    private String jumpType;
    private String linkUrl;

    public String getDataCode() {
        return dataCode;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Leaves every field null.
     */
    public HomeTodoBean(){}

    /**
     * The argument order differs from the field order, with isNew second, before dataName and
     * dataValue, so positional calls must follow this signature.
     */
    public HomeTodoBean(String dataCode, String isNew, String dataName, String dataValue, String jumpType, String linkUrl){
        this.dataCode = dataCode;
        this.isNew = isNew;
        this.dataName = dataName;
        this.dataValue =dataValue;
        this.jumpType = jumpType;
        this.linkUrl = linkUrl;
    }
}
