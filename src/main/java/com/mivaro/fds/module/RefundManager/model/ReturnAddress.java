/*
 * The checked flag is the only field with a setter. Callers flip it to mark the chosen address,
 * while every other field keeps what the answer carried.
 */
package com.mivaro.fds.module.RefundManager.model;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ReturnAddress {
    private String wareHouseId;
    /**
     * Starts false unless the answer sets it to true.
     */
    private boolean checked;
    private String contactPerson;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    private String telPhone;
    private String zipCode;

    public String getWareHouseId() {
        return wareHouseId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getZipCode() {
        return zipCode;
    }
}
