/*
 * Plain serializable holder for one mapping entry in GetVideoBean.result, with three string fields
 * that are read and written through its accessors.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

/**
 * With no constructor declared, the implicit one leaves every field null until its setter runs.
 */
public class QuoteResultBean implements Serializable{

    private String mappingCode; //"映射id"
    private String mappingName; //"映射名称"
    private String mappingTypeName; //"映射类型"

    public String getMappingCode() {
        return mappingCode;
    }

    public String getMappingName() {
        return mappingName;
    }

    public String getMappingTypeName() {
        return mappingTypeName;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;
    }

    public void setMappingTypeName(String mappingTypeName) {
        this.mappingTypeName = mappingTypeName;
    }
}
