/*
 * Serializable holder for one defective item's details. It has plain string fields plus two lists,
 * set and read without checks or conversion. DefectiveProductsDetailActivity receives a whole
 * instance from Intent extras under the "msg" key. That screen writes most of the strings into
 * text views and forwards faultList to BreakdownDetailsActivity. Nothing here sets defaults, so
 * any field may be null.
 */
package com.mivaro.msop.module.plug.defectiveproducts.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is what lets a Bundle carry the entity. Each list field serializes only if its
 * concrete list class and its elements are Serializable as well.
 */
public class DefectiveInfoEntity implements Serializable {
    /**
     * Elements are DefectiveInfoModel, the type that DefectiveNormalViewHolder binds one row from.
     */
    private List<DefectiveInfoModel> returnList;
    private String supplierName;
    /**
     * The detail screen passes this list unchanged under FAULT_LIST_DATA. A null or empty list
     * makes that screen show a no-data toast instead of opening the breakdown.
     */
    private List<FaultDetailEntity> faultList;
    private String serialNum;
    /**
     * Displayed by the detail screen in its return-type view.
     */
    private String faultProperty;
    private String errorCode;
    private String supplierCode;
    /**
     * Shown in the type-code view. buName below goes to the type-name view and its tap dialog.
     */
    private String buCode;
    private String productName;
    private String buName;
    private String errorMsg;
    /**
     * Shown in the quality-level view, with no tap dialog.
     */
    private String qualityGrade;
    private String returnFlag;
    private String productCode;
    /**
     * Shown as the ERP location name and opened in a dialog on tap. locationCode is the code shown
     * beside it.
     */
    private String locationDesc;
    /**
     * Kept as a string and displayed unparsed, so its format is whatever the sender supplied.
     */
    private String warehousingDate;
    /**
     * Shown in the LES view and in a dialog titled app_les_credentials on tap.
     */
    private String lesNo;
    private String locationCode;
    /**
     * Backs the fault-remark view and its dialog. remarks below backs the general remark view,
     * which also opens a dialog on tap.
     */
    private String faultRemarks;
    private String remarks;
    private String serialType;
    /**
     * The detail screen shows this name as the goods type, after passing it through YTUtility.a,
     * rather than serialType.
     */
    private String serialTypeName;

    public String getSerialType() {
        return serialType;
    }

    public void setSerialType(String serialType) {
        this.serialType = serialType;
    }

    public String getSerialTypeName() {
        return serialTypeName;
    }

    public void setSerialTypeName(String serialTypeName) {
        this.serialTypeName = serialTypeName;
    }

    public List<DefectiveInfoModel> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<DefectiveInfoModel> returnList) {
        this.returnList = returnList;
    }


    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<FaultDetailEntity> getFaultList() {
        return faultList;
    }

    public void setFaultList(List<FaultDetailEntity> faultList) {
        this.faultList = faultList;
    }


    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getFaultProperty() {
        return faultProperty;
    }

    public void setFaultProperty(String faultProperty) {
        this.faultProperty = faultProperty;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getBuCode() {
        return buCode;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(String qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getWarehousingDate() {
        return warehousingDate;
    }

    public void setWarehousingDate(String warehousingDate) {
        this.warehousingDate = warehousingDate;
    }

    public String getLesNo() {
        return lesNo;
    }

    public void setLesNo(String lesNo) {
        this.lesNo = lesNo;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getFaultRemarks() {
        return faultRemarks;
    }

    public void setFaultRemarks(String faultRemarks) {
        this.faultRemarks = faultRemarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
