/*
 * Holds nine strings for one order: order code, user name, customer address, buyer and seller
 * remarks, colormarkflags, fpsdeliveryflag and two T-suffixed fields. Each has a plain getter and
 * setter with no checks, so unset fields read null.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp;

import java.io.Serializable;

public class CAnd4psDeliverInfoBody implements Serializable {
    private String orderCode;
    private String userName;
    private String customerAddress;
    /**
     * Buyer and seller remarks are separate fields; setting one never touches the other.
     */
    private String buyerOrdRemark;
    private String sellerOrdRemark;
    /**
     * customerAddressT and userNameT are stored apart from customerAddress and userName, so
     * updating one of a pair leaves the other unchanged.
     */
    private String customerAddressT;
    private String userNameT;
    /**
     * colormarkflags is a single String; the class does not split or parse it.
     */
    private String colormarkflags;
    /**
     * fpsdeliveryflag is held as text, not a boolean, so callers compare its string value.
     */
    private String fpsdeliveryflag;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getBuyerOrdRemark() {
        return buyerOrdRemark;
    }

    public void setBuyerOrdRemark(String buyerOrdRemark) {
        this.buyerOrdRemark = buyerOrdRemark;
    }

    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }

    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }

    public String getCustomerAddressT() {
        return customerAddressT;
    }

    public void setCustomerAddressT(String customerAddressT) {
        this.customerAddressT = customerAddressT;
    }

    public String getUserNameT() {
        return userNameT;
    }

    public void setUserNameT(String userNameT) {
        this.userNameT = userNameT;
    }

    public String getColormarkflags() {
        return colormarkflags;
    }

    public void setColormarkflags(String colormarkflags) {
        this.colormarkflags = colormarkflags;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }
}
