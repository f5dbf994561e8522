/*
 * Describes one norm entry as four strings (name, data type, code and value) plus a boolean
 * isCheck flag. The flag starts false and is the only field not held as text.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class NormListModel implements Serializable {
    private String normName;
    private String dataType;
    private String normCode;
    private String value;
    private boolean isCheck;

    public String getNormName() {
        return normName;
    }

    public void setNormName(String normName) {
        this.normName = normName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getNormCode() {
        return normCode;
    }

    public void setNormCode(String normCode) {
        this.normCode = normCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Because the accessors are named isCheck and setCheck, bean-style tools call this property
     * check rather than isCheck, while toString still labels the field isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "NormListModel{" +
                "normName='" + normName + '\'' +
                ", dataType='" + dataType + '\'' +
                ", normCode='" + normCode + '\'' +
                ", value='" + value + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
