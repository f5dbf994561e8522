/*
 * Pairs a cover image URL with a type string; CIndexContentItem keeps a list of these, and nothing
 * here checks either field.
 */
package com.mivaro.circle.module.index.model;

import java.io.Serializable;

/**
 * 指考首页封面图
 *
 */
public class CIndexCoverItem implements Serializable {
    private String type;
    private String picUrl;


    public CIndexCoverItem(String type, String picUrl) {
        this.type = type;
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
