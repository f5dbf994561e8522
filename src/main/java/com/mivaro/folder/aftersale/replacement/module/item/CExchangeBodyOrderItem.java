/*
 * Holds order, customer, delivery-express and member fields for the order row of an exchange
 * detail list, reported as list item type 4. Every field is a String with a plain getter and
 * setter, and none is validated, so each reads as null until set. customerT and customerPhoneT are
 * separate fields next to customer and customerPhone, and nothing here derives one from the other.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import java.io.Serializable;

public class CExchangeBodyOrderItem implements CExchangeMultiItem, Serializable {
    private String customer;
    private String b2cOrderNo;
    private String customerPhone;
    /**
     * The de-prefixed express fields are kept apart from the expressNo and expressCompanyName of
     * CExchangeHeadStatusItem.
     */
    private String deExpressNo;
    private String deExpressCompanyName;
    private String deExpressCompanyCode;
    private String dealTime;
    private String memberNo;
    private String b2cItemNo;
    private String customerT;
    private String customerPhoneT;

    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerT() {
        return customerT;
    }

    public void setCustomerT(String customerT) {
        this.customerT = customerT;
    }

    public String getCustomerPhoneT() {
        return customerPhoneT;
    }

    public void setCustomerPhoneT(String customerPhoneT) {
        this.customerPhoneT = customerPhoneT;
    }

    public String getDeExpressNo() {
        return deExpressNo;
    }

    public void setDeExpressNo(String deExpressNo) {
        this.deExpressNo = deExpressNo;
    }

    public String getDeExpressCompanyName() {
        return deExpressCompanyName;
    }

    public void setDeExpressCompanyName(String deExpressCompanyName) {
        this.deExpressCompanyName = deExpressCompanyName;
    }

    public String getDeExpressCompanyCode() {
        return deExpressCompanyCode;
    }

    public void setDeExpressCompanyCode(String deExpressCompanyCode) {
        this.deExpressCompanyCode = deExpressCompanyCode;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    @Override
    public int getListItemType() {
        // Differs from the 1, 2, 3, 5 and 6 of the other shown item classes.
        return 4;
    }

    @Override
    public String toString() {
        // customerT and customerPhoneT are left out of this string; every other field is printed,
        // null ones as the text null.
        return "CExchangeBodyOrderItem{" +
                "customer='" + customer + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", deExpressNo='" + deExpressNo + '\'' +
                ", deExpressCompanyName='" + deExpressCompanyName + '\'' +
                ", deExpressCompanyCode='" + deExpressCompanyCode + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", b2cItemNo='" + b2cItemNo + '\'' +
                '}';
    }
}
