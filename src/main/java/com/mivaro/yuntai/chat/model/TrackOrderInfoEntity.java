/*
 * Groups a tip text, one nested order and the customer's name, phone and address. The nested order
 * is a separate TrackOrderInfoItemEntity held by reference, and it stays null until setOrderInfo
 * is called.
 */
package com.mivaro.yuntai.chat.model;

/**
 * A track-order (跟单) message: its tip, the order, and the customer with phone and address.
 */
public class TrackOrderInfoEntity {
    private String trackTip;
    /**
     * Keeps the very object passed to the setter, so later changes to that object show through the
     * getter.
     */
    private TrackOrderInfoItemEntity orderInfo;
    private String memberName;
    private String phone;
    private String addr;

    public String getTrackTip() {
        return trackTip;
    }

    public void setTrackTip(String trackTip) {
        this.trackTip = trackTip;
    }

    public TrackOrderInfoItemEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(TrackOrderInfoItemEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}

