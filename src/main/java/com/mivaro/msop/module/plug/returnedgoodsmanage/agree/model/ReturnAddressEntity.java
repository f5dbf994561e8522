/*
 * Describes one return address as seven strings, among them the contact person, mobile, address,
 * zip code, a default marker and a warehouse id, plus a checked flag. The flag starts false, so an
 * entry reads as unchecked until setChecked(true) runs, and nothing here keeps a single entry
 * checked across a list. defaultAddress is a string rather than a boolean, so whether an entry is
 * the default depends on the text the source supplies.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model;

import java.io.Serializable;

public class ReturnAddressEntity implements Serializable {
    private boolean checked;
    private String returnAddress;
    private String contactPerson;
    private String mobile;
    private String address;
    private String defaultAddress;
    private String cswarehousrId;
    private String zipCode;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getCswarehousrId() {
        return cswarehousrId;
    }

    public void setCswarehousrId(String cswarehousrId) {
        this.cswarehousrId = cswarehousrId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
