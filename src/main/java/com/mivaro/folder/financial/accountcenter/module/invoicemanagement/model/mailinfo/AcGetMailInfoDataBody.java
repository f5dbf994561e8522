/*
 * Serializable holder for mailing details returned by a get-mail-info call: recipient name, phone,
 * postcode, street address, province, city and district name-and-type pairs, a mail mode with its
 * description, an isMaintain value and status fields. Every field is a String that stays null
 * until its setter runs. Nothing validates the values or links related fields.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo;

import java.io.Serializable;

public class AcGetMailInfoDataBody implements Serializable {
    private String addressee;
    /**
     * Each region level has a Name field and a Type field that are set independently, so changing
     * one leaves the other as it was; keep each pair consistent when filling it.
     */
    private String cityName;
    private String cityType;
    private String contactTel;
    private String districtName;
    private String districtType;
    /**
     * This body has its own errorCode, errorMsg and returnFlag, separate from the fields of the
     * same names on AcGetMailInfoDataModel, which wraps this body; the two levels can hold
     * different values.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as a String rather than a boolean, so callers compare it as text; it stays null if its
     * setter was never called.
     */
    private String isMaintain;
    /**
     * mailMode and mailModeDesc are stored separately; no code here derives one from the other.
     */
    private String mailMode;
    private String mailModeDesc;
    private String postCode;
    private String provinceName;
    private String provinceType;
    private String recipientAddress;
    private String returnFlag;

    public String getAddressee() {
        return addressee;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityType() {
        return cityType;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictType() {
        return districtType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsMaintain() {
        return isMaintain;
    }

    public String getMailMode() {
        return mailMode;
    }

    public String getMailModeDesc() {
        return mailModeDesc;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceType() {
        return provinceType;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictType(String districtType) {
        this.districtType = districtType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsMaintain(String isMaintain) {
        this.isMaintain = isMaintain;
    }

    public void setMailMode(String mailMode) {
        this.mailMode = mailMode;
    }

    public void setMailModeDesc(String mailModeDesc) {
        this.mailModeDesc = mailModeDesc;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceType(String provinceType) {
        this.provinceType = provinceType;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
