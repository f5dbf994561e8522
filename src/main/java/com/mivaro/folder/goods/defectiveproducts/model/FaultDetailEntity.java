/*
 * Holds one fault record of category, details and position as strings, with plain accessors and no
 * checks. DefectiveInfoEntity keeps a list of these. The class implements Serializable so it can
 * be written out inside a serialized DefectiveInfoEntity.
 */
package com.mivaro.folder.goods.defectiveproducts.model;

import java.io.Serializable;

public class FaultDetailEntity implements Serializable {
    private String faultCategory;
    private String faultDetails;
    private String faultPosition;

    public String getFaultCategory() {
        return faultCategory;
    }

    public String getFaultDetails() {
        return faultDetails;
    }

    public String getFaultPosition() {
        return faultPosition;
    }

    public void setFaultCategory(String faultCategory) {
        this.faultCategory = faultCategory;
    }

    public void setFaultDetails(String faultDetails) {
        this.faultDetails = faultDetails;
    }

    public void setFaultPosition(String faultPosition) {
        this.faultPosition = faultPosition;
    }
}
