/*
 * A serializable bean holding one return address that the after-sale exchange screen lists and
 * submits. It stores a warehouse id, address parts, a contact with mobile number, and a selection
 * flag. Every string field starts as an empty string, so getters return "" unless a setter or the
 * three-argument constructor stores another value, which may be null. The address list's click
 * handler sets and clears the checked flag. The agree-exchange task reads only the zip code,
 * contact person, mobile and warehouse id when it builds its request.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model;

import java.io.Serializable;

public class ReturnAddressDTO implements Serializable {
    /**
     * 选中状态
     */
    private boolean isChecked = false;
    /**
     * 仓库id
     */
    private String cswarehousrId = "";

    /***
     * 区域
     */
    private String districtName = "";

    /**
     * 详细地址
     */
    private String address = "";

    /**
     * 邮编
     */
    private String zipCode = "";

    /**
     * 退货地址
     */
    private String returnAddress = "";

    /**
     * 城市
     */
    private String cityName = "";

    /**
     * 默认地址
     */
    private String defaultAddress = "";

    /**
     * 省或直辖市
     *
     */
    private String regionName = "";

    /**
     * 联系人
     */
    private String contactPerson = "";

    /**
     * 手机
     */
    private String mobile = "";

    public ReturnAddressDTO(){

    }

    /**
     * Sets only the warehouse id, zip code and return address; all other strings stay "" and the
     * checked flag stays false.
     */
    public ReturnAddressDTO(String cswarehousrId, String zipCode, String returnAddress) {
        this.cswarehousrId = cswarehousrId;
        this.zipCode = zipCode;
        this.returnAddress = returnAddress;
    }

    /**
     * Holds UI selection state only: the activity's click handler clears the flag on every row and
     * sets it on the tapped one, so after a click one row at most reads true.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCswarehousrId() {
        return cswarehousrId;
    }

    public void setCswarehousrId(String cswarehousrId) {
        this.cswarehousrId = cswarehousrId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // The output is labelled ReturnAddressEntity rather than with this class's name, and it
        // leaves out the checked flag, so two objects that differ only in selection print the same
        // text.
        return "ReturnAddressEntity{" +
                "cswarehousrId='" + cswarehousrId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", address='" + address + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", cityName='" + cityName + '\'' +
                ", defaultAddress='" + defaultAddress + '\'' +
                ", regionName='" + regionName + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
