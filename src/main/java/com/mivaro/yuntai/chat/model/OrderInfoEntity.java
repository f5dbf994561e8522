/*
 * Carries one order's identifiers, status, goods, price and consignee details as plain strings,
 * each set through its own setter. No field is parsed, trimmed or checked, so any of them may be
 * null or empty when read. Its b2cOrderId and trackStatus share names with fields of MsgEntity,
 * and keeping their values aligned is up to the code that copies between them.
 */
package com.mivaro.yuntai.chat.model;

/**
 * An order of a customer: one row of the follow-up (跟单) list, or the order card inside an order message.
 */
public class OrderInfoEntity {
    private String channelId;
    private String memberId;
    /**
     * Two order identifiers are held side by side, orderNo and b2cOrderId. Neither is derived from
     * the other here, so each must be set separately.
     */
    private String orderNo;
    private String b2cOrderId;
    private String orderStatus;
    private String orderDate;
    /**
     * Follow-up state of the order, kept apart from orderStatus. Both are free-form strings with
     * no fixed set of values enforced here.
     */
    private String trackStatus;
    private String orderCustomer;
    private String commodityName;
    private String orderImageUrl;
    /**
     * Price and quantity are text, so any total has to be computed by parsing them elsewhere. This
     * class does no arithmetic or formatting.
     */
    private String orderPrice;
    private String quantity;
    /**
     * Address, mobile and consignee name are contact details passed through unchanged between
     * setter and getter.
     */
    private String address;
    private String mobile;
    private String consigneeName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(String trackStatus) {
        this.trackStatus = trackStatus;
    }

    public String getOrderCustomer() {
        return orderCustomer;
    }

    public void setOrderCustomer(String orderCustomer) {
        this.orderCustomer = orderCustomer;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getOrderImageUrl() {
        return orderImageUrl;
    }

    public void setOrderImageUrl(String orderImageUrl) {
        this.orderImageUrl = orderImageUrl;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }
}

