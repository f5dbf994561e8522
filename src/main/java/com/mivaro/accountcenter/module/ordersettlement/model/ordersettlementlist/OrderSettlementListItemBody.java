/*
 * One row of an order settlement list: a sale order number and time, a cmmdty code, name and
 * picture URL, the paid amount, a coupon amount, and a nested list of per-payment-method entries.
 * Each entry in that list carries a description, an amount and a state, all Strings.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementListItemBody implements Serializable {
    private String saleOrderNumber;
    private String saleTime;
    private String cmmdtyCode;
    private String picUrl;
    private String cmmdtyName;
    /**
     * Gson fills this field from the JSON key payAmount, so the Java name and its accessors can
     * change freely, but changing the annotation value stops that amount from being read.
     */
    @SerializedName("payAmount")
    private String payMoney;

    private String couponDetailAmount;//优惠券抵用金额

    public String getSaleOrderNumber() {
        return saleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        this.saleOrderNumber = saleOrderNumber;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Null until set; the getter returns this same list, so a caller's edits show up here.
     */
    private ArrayList<List4PaymentMethodBody> list4PaymentMethod ;

    public ArrayList<List4PaymentMethodBody> getList4PaymentMethod() {
        return list4PaymentMethod;
    }

    public void setList4PaymentMethod(ArrayList<List4PaymentMethodBody> list4PaymentMethod) {
        this.list4PaymentMethod = list4PaymentMethod;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing
     * OrderSettlementListItemBody, and Java serialization writes that outer object too, which
     * works only because the outer class is Serializable.
     */
    public class List4PaymentMethodBody implements Serializable {

        private String paymentMethodDesc;
        private String amount;
        private String state;

        public String getPaymentMethodDesc() {
            return paymentMethodDesc;
        }

        public void setPaymentMethodDesc(String paymentMethodDesc) {
            this.paymentMethodDesc = paymentMethodDesc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    public String getCouponDetailAmount() {
        return couponDetailAmount;
    }

    public void setCouponDetailAmount(String couponDetailAmount) {
        this.couponDetailAmount = couponDetailAmount;
    }
}
