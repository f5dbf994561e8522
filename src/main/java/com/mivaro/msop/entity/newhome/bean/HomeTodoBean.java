/*
 * A counter entry made of a data code, name, value, jump type and link; dataCode and jumpType are
 * read-only, while name, value and link have setters so callers can overwrite them once the entry
 * is filled.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * A to-do counter on the home page and where it leads.
 */
public class HomeTodoBean implements Serializable {
    private String dataCode;
    private String dataName;
    private String dataValue;
    private String jumpType;
    private String linkUrl;

    public String getDataCode() {
        return dataCode;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    /**
     * The value is stored as text with no check, so a count set here is never tested for being
     * numeric.
     */
    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
