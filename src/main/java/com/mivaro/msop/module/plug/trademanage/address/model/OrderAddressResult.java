/*
 * Holds nineteen independent strings for an order's address and its outcome: region names with
 * matching codes, the street detail, zip code, contact numbers, customer name and order code, an
 * error code and message, and three T-suffixed fields. Each field has only a plain getter and
 * setter, so nothing validates formats, derives one field from another or fills a default, and any
 * unset field reads as null.
 */
package com.mivaro.msop.module.plug.trademanage.address.model;

import java.io.Serializable;

public class OrderAddressResult implements Serializable {
    private String provinceName;
    private String cityName;
    private String districtName;
    private String detailAddress;
    /**
     * Region codes are stored apart from the names above, so setting provinceName leaves
     * provinceCode untouched and a caller changing a region must set both.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * Kept as a String, so a value such as 010 keeps its leading zero, which an int field would
     * drop; the same holds for the phone fields.
     */
    private String zipCode;
    private String phonenum;
    private String mobNum;
    private String customerName;
    private String orderCode;
    /**
     * The town name and code follow the same separate name-and-code pattern as province, city and
     * district.
     */
    private String townName;
    private String townCode;
    /**
     * The error fields sit in the same object as the address, so one instance can carry both;
     * nothing here makes them exclusive.
     */
    private String errorCode;
    /**
     * customerNameT, mobNumT and detailAddressT are stored independently of customerName, mobNum
     * and detailAddress; setting one of a pair leaves the other unchanged.
     */
    private String customerNameT;
    private String mobNumT;
    private String detailAddressT;
    private String errorMsg;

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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getMobNum() {
        return mobNum;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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

    public String getDetailAddressT() {
        return detailAddressT;
    }

    public void setDetailAddressT(String detailAddressT) {
        this.detailAddressT = detailAddressT;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
