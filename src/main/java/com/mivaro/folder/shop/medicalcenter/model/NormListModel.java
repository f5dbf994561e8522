/*
 * Describes one named norm entry by its name, data type, code and value, all kept as raw strings.
 * It also holds a selection flag that callers toggle through setCheck.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * description: 标准的Model
 */
public class NormListModel implements Serializable {
    private String normName;
    private String dataType;
    private String normCode;
    private String value;
    /**
     * Selection state; a new instance starts unselected because a boolean field defaults to false.
     */
    private boolean isCheck;

    public String getDataType() {
        return dataType;
    }

    public String getNormCode() {
        return normCode;
    }

    public String getNormName() {
        return normName;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setNormCode(String normCode) {
        this.normCode = normCode;
    }

    public void setNormName(String normName) {
        this.normName = normName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints every field, the flag included, so two entries with equal data but different
        // selection read differently in logs; null strings print as null.
        return "NormListModel{" +
                "normName='" + normName + '\'' +
                ", dataType='" + dataType + '\'' +
                ", normCode='" + normCode + '\'' +
                ", value='" + value + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
