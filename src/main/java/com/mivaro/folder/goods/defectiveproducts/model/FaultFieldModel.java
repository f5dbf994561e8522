/*
 * One label/value pair of fault detail. DefectiveBreakAdapter shows the description as the name
 * text and the value as the parts text, and lists of these are what the main row passes to
 * jumpToDetail.
 */
package com.mivaro.folder.goods.defectiveproducts.model;

import java.io.Serializable;

public class FaultFieldModel implements Serializable {
    private String faultFieldDesc;
    private String faultFieldValue;

    public FaultFieldModel() {
    }

    public String getFaultFieldDesc() {
        return faultFieldDesc;
    }

    public String getFaultFieldValue() {
        return faultFieldValue;
    }

    public void setFaultFieldDesc(String faultFieldDesc) {
        this.faultFieldDesc = faultFieldDesc;
    }

    public void setFaultFieldValue(String faultFieldValue) {
        this.faultFieldValue = faultFieldValue;
    }

    /**
     * Prints both fields quoted, with a null field appearing as the text null.
     */
    @Override
    public String toString() {
        return "FaultFieldModel{" +
                "faultFieldDesc='" + faultFieldDesc + '\'' +
                ", faultFieldValue='" + faultFieldValue + '\'' +
                '}';
    }
}
