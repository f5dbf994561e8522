/*
 * Serializable record of one fault, made of category, details and position strings that are set
 * and read without checks. DefectiveInfoEntity keeps a list of these. The detail screen hands that
 * list on, as a whole, to the breakdown screen.
 */
package com.mivaro.msop.module.plug.defectiveproducts.model;

import java.io.Serializable;

public class FaultDetailEntity implements Serializable {
    private String faultCategory;
    private String faultDetails;
    private String faultPosition;

    public void setFaultCategory(String faultCategory) {
        this.faultCategory = faultCategory;
    }

    public String getFaultCategory() {
        return faultCategory;
    }

    public void setFaultDetails(String faultDetails) {
        this.faultDetails = faultDetails;
    }

    public String getFaultDetails() {
        return faultDetails;
    }

    public void setFaultPosition(String faultPosition) {
        this.faultPosition = faultPosition;
    }

    public String getFaultPosition() {
        return faultPosition;
    }
}
