/*
 * Wraps the OverViewModel in overview together with a returnFlag. The fields are package-private,
 * so classes in this package can also read them directly.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * description: 概览model
 */
public class PhysicalExaminationResult implements Serializable {

    String returnFlag;
    OverViewModel overview;

    public OverViewModel getOverview() {
        return overview;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setOverview(OverViewModel overview) {
        this.overview = overview;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Concatenation calls overview.toString() and nests its output, or prints null when no
        // overview is set.
        return "PhysicalExaminationResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", overview=" + overview +
                '}';
    }
}
