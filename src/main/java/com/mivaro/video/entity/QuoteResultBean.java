/*
 * Serializable holder for one place that quotes a video: the mapping's code, type name and name,
 * all kept as Strings behind plain getters and setters.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 引用：版块引用信息和结果
 */

public class QuoteResultBean implements Serializable {

    /**
     * mappingCode : 25206815
     * mappingTypeName : 微community
     * mappingName : 引用视频XXOO
     */

    private String mappingCode;
    /**
     * The sample above shows the expected values; the class adds no checks, so each field stays
     * null until it is set.
     */
    private String mappingTypeName;
    private String mappingName;

    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    public String getMappingTypeName() {
        return mappingTypeName;
    }

    public void setMappingTypeName(String mappingTypeName) {
        this.mappingTypeName = mappingTypeName;
    }

    public String getMappingName() {
        return mappingName;
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;
    }
}
