/*
 * Serializable description/value pair for one fault field. DefectiveClickListener passes a list of
 * these, and BreakdownDetailsActivity reads such a list from its extras for its adapter.
 */
package com.mivaro.msop.module.plug.defectiveproducts.model;

import java.io.Serializable;

public class FaultFieldModel implements Serializable{
    private String faultFieldDesc;
    private String faultFieldValue;

    public String getFaultFieldDesc() {
        return faultFieldDesc;
    }

    public void setFaultFieldDesc(String faultFieldDesc) {
        this.faultFieldDesc = faultFieldDesc;
    }

    public String getFaultFieldValue() {
        return faultFieldValue;
    }

    public void setFaultFieldValue(String faultFieldValue) {
        this.faultFieldValue = faultFieldValue;
    }

    @Override
    public String toString() {
        return "FaultFieldModel{" +
                "faultFieldDesc='" + faultFieldDesc + '\'' +
                ", faultFieldValue='" + faultFieldValue + '\'' +
                '}';
    }
}
