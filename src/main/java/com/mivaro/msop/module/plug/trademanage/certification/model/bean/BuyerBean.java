/*
 * Plain holder of three strings that reports a fixed item type to CertificationItemBean callers.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model.bean;

/**
 * The buyer row of the cross-border identity list: name, phone number and address.
 */
public class BuyerBean implements CertificationItemBean {
    private String name;
    private String phoneNumber;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the same constant for every instance whatever the fields hold, so the type cannot
     * mark an empty or partial buyer row.
     */
    @Override
    public int getType() {
        return CertificationItemBean.TYPE_BUYER_INFORMATION;
    }
}
