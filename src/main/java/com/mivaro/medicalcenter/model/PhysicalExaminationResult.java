/*
 * Wraps an OverViewModel in overview, next to a top-level status flag. Both fields have package
 * access, so other classes in this package can also set them directly without using the setters.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class PhysicalExaminationResult implements Serializable {


    String returnFlag;
    OverViewModel overview;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public OverViewModel getOverview() {
        return overview;
    }

    public void setOverview(OverViewModel overview) {
        this.overview = overview;
    }

    @Override
    public String toString() {
        return "PhysicalExaminationResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", overview=" + overview +
                '}';
    }
}
