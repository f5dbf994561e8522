/*
 * A read-only data item made of a code, a name and the isInstall and isNew flags, all strings;
 * with no setters, only deserialization or reflection can fill them.
 */
package com.mivaro.msop.entity.dataquery;

import java.io.Serializable;

/**
 * 数据查询中的一项数据。
 */
public class DataQueryDatas implements Serializable {
    private String dataCode;
    private String dataName;
    private String isInstall;
    private String isNew;

    public String getDataCode() {
        return dataCode;
    }

    public String getDataName() {
        return dataName;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public String getIsNew() {
        return isNew;
    }
}
