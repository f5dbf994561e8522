/*
 * Request payload for saving mailing details. It repeats the address fields of
 * AcGetMailInfoDataBody, adds a town name-and-type pair, has mailType in place of mailMode and
 * mailModeDesc, and carries no status fields. All thirteen fields are Strings with plain
 * accessors. Nothing here validates, trims or defaults a value, so the object holds exactly what
 * the caller set.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo;

import java.io.Serializable;

public class AcSetMailInfoDataRequestBody implements Serializable {
    private String addressee;
    private String cityName;
    private String cityType;
    private String contactTel;
    private String districtName;
    private String districtType;
    /**
     * Named mailType here while the read-side body uses mailMode. No code here copies values
     * between the two, so a caller reusing a fetched address must map this value by hand.
     */
    private String mailType;
    private String postCode;
    private String provinceName;
    private String provinceType;
    private String recipientAddress;
    /**
     * Only this request body has town fields; AcGetMailInfoDataBody has none. Filling this request
     * from fetched data therefore leaves townName and townType null unless they are set
     * separately.
     */
    private String townName;
    private String townType;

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

    public String getMailType() {
        return mailType;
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

    public String getTownName() {
        return townName;
    }

    public String getTownType() {
        return townType;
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

    public void setMailType(String mailType) {
        this.mailType = mailType;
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

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setTownType(String townType) {
        this.townType = townType;
    }
}
