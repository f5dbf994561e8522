/*
 * Serializable description of one store: names, contacts, address, region codes and names, hours,
 * status, delivery mode, images and coordinates, all held as plain strings. Every getter returns
 * its field unchanged except getPreMethods, which turns the codes 0 and 1 into fixed display
 * labels and passes other values through. toString prints the raw values, so logged output can
 * differ from what getPreMethods returns. The class is used both on its own and nested in
 * QuerySInfoPageBody and SonStoreInfoBody.
 */
package com.mivaro.msop.module.offlinestore.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and stops older serialized copies from loading.
 */
public class StoreInfoBody implements Serializable {
    /**
     * Holds the raw code as received; only the getter translates it.
     */
    private String preMethods;
    private String preName;
    private String storeDeliveryMode;
    /**
     * Pairs such as storeInProVince and storeInProVinceName, storeInCity and storeInCityName, or
     * storeStatus and storeStatusName are separate strings; setting one never changes the other.
     */
    private String storeInProVinceName;
    private String storeContact;
    private String storeName;
    /**
     * The two phone fields, storeTel and fixedTel, are kept separately with no format check.
     */
    private String storeTel;
    private String fixedTel;
    private String storeAdd;
    private String supplierCode;
    private String branchStoreName;
    /**
     * Opening days and hours are free text here; this class does no parsing or validation.
     */
    private String openDay;
    private String dayHours;
    private String nonBusinessHours;
    /**
     * The image fields are plain strings and are not checked or resolved here.
     */
    private String storeLogo;
    private String storeInCityName;
    private String storeAreaName;
    private String opeType;
    private String storeStatus;
    private String storeInProVince;
    private String storeStatusName;
    private String storeArea;
    private String storePict;
    /**
     * The coordinates are strings, so a value such as 31.2 must be parsed before any numeric use;
     * an empty or malformed value fails only at that parse.
     */
    private String longitude;
    private String deliveryModeName;
    private String latitude;
    private String storeInCity;
    private String storeCode;
    private String storeCondues;

    public String getBranchStoreName() {
        return branchStoreName;
    }

    public String getDayHours() {
        return dayHours;
    }

    public String getDeliveryModeName() {
        return deliveryModeName;
    }

    public String getFixedTel() {
        return fixedTel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public String getOpeType() {
        return opeType;
    }

    public String getOpenDay() {
        return openDay;
    }

    public String getPreMethods() {
        // Null or empty gives an empty string rather than null, so the result can be shown
        // directly.
        if (TextUtils.isEmpty(preMethods)) {
            return "";
        }
        // The literal comes first so the comparison cannot throw; only non-empty values reach this
        // point.
        if ("0".equals(preMethods)) {
            return "示例便利店";
        } else if ("1".equals(preMethods)) {
            return "招商人员";
        }
        // Any other code, such as "2", is returned unchanged, so unknown codes show as their raw
        // value.
        return preMethods;
    }

    public String getPreName() {
        return preName;
    }

    public String getStoreAdd() {
        return storeAdd;
    }

    public String getStoreArea() {
        return storeArea;
    }

    public String getStoreAreaName() {
        return storeAreaName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreCondues() {
        return storeCondues;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public String getStoreDeliveryMode() {
        return storeDeliveryMode;
    }

    public String getStoreInCity() {
        return storeInCity;
    }

    public String getStoreInCityName() {
        return storeInCityName;
    }

    public String getStoreInProVince() {
        return storeInProVince;
    }

    public String getStoreInProVinceName() {
        return storeInProVinceName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePict() {
        return storePict;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreStatusName() {
        return storeStatusName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setBranchStoreName(String branchStoreName) {
        this.branchStoreName = branchStoreName;
    }

    public void setDayHours(String dayHours) {
        this.dayHours = dayHours;
    }

    public void setDeliveryModeName(String deliveryModeName) {
        this.deliveryModeName = deliveryModeName;
    }

    public void setFixedTel(String fixedTel) {
        this.fixedTel = fixedTel;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    public void setPreMethods(String preMethods) {
        // Stores the raw value. After setPreMethods("0"), getPreMethods returns the label, not
        // "0", so passing the getter's result back to this setter replaces the code with the
        // label.
        this.preMethods = preMethods;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public void setStoreAdd(String storeAdd) {
        this.storeAdd = storeAdd;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    public void setStoreAreaName(String storeAreaName) {
        this.storeAreaName = storeAreaName;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreCondues(String storeCondues) {
        this.storeCondues = storeCondues;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    public void setStoreDeliveryMode(String storeDeliveryMode) {
        this.storeDeliveryMode = storeDeliveryMode;
    }

    public void setStoreInCity(String storeInCity) {
        this.storeInCity = storeInCity;
    }

    public void setStoreInCityName(String storeInCityName) {
        this.storeInCityName = storeInCityName;
    }

    public void setStoreInProVince(String storeInProVince) {
        this.storeInProVince = storeInProVince;
    }

    public void setStoreInProVinceName(String storeInProVinceName) {
        this.storeInProVinceName = storeInProVinceName;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePict(String storePict) {
        this.storePict = storePict;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreStatusName(String storeStatusName) {
        this.storeStatusName = storeStatusName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so preMethods prints as its raw
        // code. The order follows the field declarations, and each new field must be added here by
        // hand.
        return "StoreInfoBody{" +
                "preMethods='" + preMethods + '\'' +
                ", preName='" + preName + '\'' +
                ", storeDeliveryMode='" + storeDeliveryMode + '\'' +
                ", storeInProVinceName='" + storeInProVinceName + '\'' +
                ", storeContact='" + storeContact + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeTel='" + storeTel + '\'' +
                ", fixedTel='" + fixedTel + '\'' +
                ", storeAdd='" + storeAdd + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", branchStoreName='" + branchStoreName + '\'' +
                ", openDay='" + openDay + '\'' +
                ", dayHours='" + dayHours + '\'' +
                ", nonBusinessHours='" + nonBusinessHours + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", storeInCityName='" + storeInCityName + '\'' +
                ", storeAreaName='" + storeAreaName + '\'' +
                ", opeType='" + opeType + '\'' +
                ", storeStatus='" + storeStatus + '\'' +
                ", storeInProVince='" + storeInProVince + '\'' +
                ", storeStatusName='" + storeStatusName + '\'' +
                ", storeArea='" + storeArea + '\'' +
                ", storePict='" + storePict + '\'' +
                ", longitude='" + longitude + '\'' +
                ", deliveryModeName='" + deliveryModeName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", storeInCity='" + storeInCity + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", storeCondues='" + storeCondues + '\'' +
                '}';
    }
}
