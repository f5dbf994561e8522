/*
 * Top-level wrapper that holds a single DefectiveInfoEntity under defectiveInfo. That field stays
 * null until the setter is called.
 */
package com.mivaro.folder.goods.defectiveproducts.model;

import java.io.Serializable;

public class DefectiveRootResult implements Serializable {
    private DefectiveInfoEntity defectiveInfo;

    public DefectiveInfoEntity getDefectiveInfo() {
        return defectiveInfo;
    }

    public void setDefectiveInfo(DefectiveInfoEntity defectiveInfo) {
        this.defectiveInfo = defectiveInfo;
    }
}
