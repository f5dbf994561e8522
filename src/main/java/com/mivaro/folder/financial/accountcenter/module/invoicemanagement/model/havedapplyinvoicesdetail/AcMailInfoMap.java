/*
 * Carries the mailing part of one applied invoice's detail: addressee, contact phone, post code,
 * the province, city and district each as a Name and Type pair, the recipient address, and a mail
 * mode with its description. All twelve fields are Strings with plain accessors and no checks.
 * havedApplyInvoicesDetailResult creates one of these eagerly for its mailInfo field.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;

/**
 * 已申请发票详情的 实体
 */
public class AcMailInfoMap implements Serializable {

    private String addressee;
    private String cityName;
    /**
     * cityName and cityType are set by separate setters, as are the district and province pairs,
     * so nothing keeps a name in step with its type; a caller that changes one must set the other
     * itself.
     */
    private String cityType;
    private String contactTel;
    private String districtName;
    private String districtType;
    /**
     * mailMode and mailModeDesc are likewise independent, and the description is not derived from
     * the mode here.
     */
    private String mailMode;
    private String mailModeDesc;
    private String postCode;
    private String provinceName;
    private String provinceType;
    /**
     * recipientAddress is stored apart from the province, city and district fields and is not
     * built from them.
     */
    private String recipientAddress;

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
}
