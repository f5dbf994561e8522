/*
 * One order's delivery address, with a name and a code at each of four region levels (province,
 * city, district, town), plus contact, phone numbers and the detail line. Every field has a getter
 * and a setter, so callers can change the address field by field after it is read. All fields
 * start null and stay null until the answer or a setter fills them.
 */
package com.mivaro.fds.module.address.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class OrderAddressResult {
    /**
     * Codes and names are held apart. Setting a new name leaves the matching code as it was, so a
     * caller changing a region must set both to keep them in step.
     */
    private String cityCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String townName;
    private String customerName;
    private String mobNum;
    private String phonenum;
    private String detailAddress;
    /**
     * Each of customerName, mobNum, phonenum and detailAddress has a twin ending in T. The twin is
     * stored and set on its own, and nothing here copies one into the other.
     */
    private String customerNameT;
    private String mobNumT;
    private String phonenumT;
    private String detailAddressT;
    /**
     * Carried with the address so the order it belongs to goes along when the object is passed on.
     */
    private String orderCode;
    private String provinceCode;
    private String districtCode;
    /**
     * For example, a caller that picks a new town sets both townName and townCode; setting only
     * townName keeps the old code here.
     */
    private String townCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobNum() {
        return mobNum;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getCustomerNameT() {
        return customerNameT;
    }

    public void setCustomerNameT(String customerNameT) {
        this.customerNameT = customerNameT;
    }

    public String getMobNumT() {
        return mobNumT;
    }

    public void setMobNumT(String mobNumT) {
        this.mobNumT = mobNumT;
    }

    public String getPhonenumT() {
        return phonenumT;
    }

    public void setPhonenumT(String phonenumT) {
        this.phonenumT = phonenumT;
    }

    public String getDetailAddressT() {
        return detailAddressT;
    }

    public void setDetailAddressT(String detailAddressT) {
        this.detailAddressT = detailAddressT;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }
}
