/*
 * Serializable wrapper holding one DefectiveInfoEntity in the field defectiveInfo, with a plain
 * getter and setter.
 */
package com.mivaro.msop.module.plug.defectiveproducts.model;

import java.io.Serializable;

public class DefectiveRootResult implements Serializable{
    private DefectiveInfoEntity defectiveInfo;

    public DefectiveInfoEntity getDefectiveInfo() {
        return defectiveInfo;
    }

    public void setDefectiveInfo(DefectiveInfoEntity defectiveInfo) {
        this.defectiveInfo = defectiveInfo;
    }
}
