/*
 * One line item of a settlement detail, holding eight Strings: a cmmdty name and code, an order
 * id, a creation time and four money fields. Nothing here parses or validates, and every field is
 * null until set.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;

public class OrderSettlementDetailItemBody implements Serializable {
    private String cmmdtyName;
    private String cmmdtyCode;
    private String b2cOrderId;
    /**
     * The time is stored as text in whatever format it arrives in; no date parsing happens here.
     */
    private String omsCreateTime;
    /**
     * Money values, price included, are kept as the raw strings received, so any sum or comparison
     * needs the caller to parse first; a missing value stays null, not zero.
     */
    private String price;
    private String transportFee;//配送费
    private String couponTotalMoney;//优惠券
    private String payAmount;

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getOmsCreateTime() {
        return omsCreateTime;
    }

    public void setOmsCreateTime(String omsCreateTime) {
        this.omsCreateTime = omsCreateTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public String getCouponTotalMoney() {
        return couponTotalMoney;
    }

    public void setCouponTotalMoney(String couponTotalMoney) {
        this.couponTotalMoney = couponTotalMoney;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
