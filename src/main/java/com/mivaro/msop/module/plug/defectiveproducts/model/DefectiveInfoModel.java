package com.mivaro.msop.module.plug.defectiveproducts.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the main list. operateMode picks the widget shown (icon or button) and operateType
 * picks the click action (tip or detail); the two are independent fields.
 */
public class DefectiveInfoModel implements Serializable {
    /**
     * Passed to the detail page when the row's button is clicked; may be null.
     */
    private List<FaultFieldModel> faultFieldList;
    private String fieldDesc;
    private String fieldValue;
    private String operateMode;
    private String operateType;

    public List<FaultFieldModel> getFaultFieldList() {
        return faultFieldList;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setFaultFieldList(List<FaultFieldModel> faultFieldList) {
        this.faultFieldList = faultFieldList;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        return "DefectiveInfoModel{" +
                "fieldDesc='" + fieldDesc + '\'' +
                ", fieldValue='" + fieldValue + '\'' +
                ", operateMode='" + operateMode + '\'' +
                ", operateType='" + operateType + '\'' +
                ", faultFieldList=" + faultFieldList +
                '}';
    }
}
