/*
 * Holds one defective-goods record as carried inside DefectiveRootResult, as plain fields with a
 * getter and a setter each and no other logic. Product, supplier, location and fault text are
 * stored as the strings given, and nothing is parsed or checked. returnList holds
 * DefectiveInfoModel rows, the type DefectiveProductsAdapter displays, and each of those can carry
 * its own fault field list. faultList holds FaultDetailEntity records.
 */
package com.mivaro.folder.goods.defectiveproducts.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if the stored lists are themselves serializable,
 * and their element types are. No serialVersionUID is declared, so the default one is derived from
 * the class shape, and adding or renaming a field makes older serialized forms unreadable.
 */
public class DefectiveInfoEntity implements Serializable {
    private String buCode;
    private String buName;
    /**
     * The error code and message sit beside the data fields, so one object can carry both the
     * record and a failure detail.
     */
    private String errorCode;
    private String errorMsg;
    private List<FaultDetailEntity> faultList;
    private String faultProperty;
    private String faultRemarks;
    private String lesNo;
    private String locationCode;
    private String locationDesc;
    private String productCode;
    private String productName;
    private String qualityGrade;
    private String remarks;
    private String returnFlag;
    private List<DefectiveInfoModel> returnList;
    private String serialNum;
    private String serialType;
    private String serialTypeName;
    private String supplierCode;
    private String supplierName;
    /**
     * Stored as a string, so its format is whatever the setter was given.
     */
    private String warehousingDate;
    public String getBuCode() {
        return buCode;
    }


    public String getBuName() {
        return buName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this entity. It is
     * null if never set.
     */
    public List<FaultDetailEntity> getFaultList() {
        return faultList;
    }

    public String getFaultProperty() {
        return faultProperty;
    }

    public String getFaultRemarks() {
        return faultRemarks;
    }

    public String getLesNo() {
        return lesNo;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQualityGrade() {
        return qualityGrade;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<DefectiveInfoModel> getReturnList() {
        return returnList;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getSerialType() {
        return serialType;
    }

    public String getSerialTypeName() {
        return serialTypeName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getWarehousingDate() {
        return warehousingDate;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through
     * getFaultList.
     */
    public void setFaultList(List<FaultDetailEntity> faultList) {
        this.faultList = faultList;
    }

    public void setFaultProperty(String faultProperty) {
        this.faultProperty = faultProperty;
    }

    public void setFaultRemarks(String faultRemarks) {
        this.faultRemarks = faultRemarks;
    }

    public void setLesNo(String lesNo) {
        this.lesNo = lesNo;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQualityGrade(String qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * The list is shared the same way as in setFaultList: the list object is kept, not copied.
     */
    public void setReturnList(List<DefectiveInfoModel> returnList) {
        this.returnList = returnList;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSerialType(String serialType) {
        this.serialType = serialType;
    }

    public void setSerialTypeName(String serialTypeName) {
        this.serialTypeName = serialTypeName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setWarehousingDate(String warehousingDate) {
        this.warehousingDate = warehousingDate;
    }
}
