/*
 * Describes the order nested in a track-order message: identifiers, time, names, status, image
 * link and money amounts. All of them are strings with plain getters and setters, and nothing is
 * parsed or validated, so each may be null until set.
 */
package com.mivaro.yuntai.chat.model;

/**
 * The order inside a track-order (跟单) message.
 */
public class TrackOrderInfoItemEntity {
    /**
     * orderNo and b2cOrderId are independent identifiers. OrderInfoEntity and MsgEntity carry a
     * b2cOrderId field of the same name.
     */
    private String orderNo;
    private String b2cOrderId;
    /**
     * The order time is kept as text in whatever format the sender supplied, and no date parsing
     * happens here.
     */
    private String orderTime;
    private String orderName;
    private String cmmdtyName;
    private String orderStatus;
    private String orderImgUrl;
    /**
     * orderTotal and orderPrice are both amounts kept as text. No total is computed from price or
     * quantity here.
     */
    private String orderTotal;
    private String orderPrice;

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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(String orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}

