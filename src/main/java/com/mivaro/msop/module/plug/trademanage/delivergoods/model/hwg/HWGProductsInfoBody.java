/*
 * Serializable flat record of order-level text: order code, customer address, user name, seller
 * and buyer remarks, a colour-mark flag, an fpsdeliveryflag and an hwg value. It matches the
 * scalar fields of HWGDeliverModel plus fpsdeliveryflag, with no product list and no error code.
 * Only getters and setters are present, so any value, null included, is stored and returned
 * unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg;

import java.io.Serializable;

public class HWGProductsInfoBody implements Serializable {
    private String orderCode;
    private String customerAddress;
    private String colormarkflags;
    private String userName;
    private String sellerOrdRemark;
    private String buyerOrdRemark;
    private String fpsdeliveryflag;
    /**
     * Held as a String like every other field here, so no format is enforced on it.
     */
    private String hwg;

    public String getBuyerOrdRemark() {
        return buyerOrdRemark;
    }

    public String getColormarkflags() {
        return colormarkflags;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getHwg() {
        return hwg;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setBuyerOrdRemark(String buyerOrdRemark) {
        this.buyerOrdRemark = buyerOrdRemark;
    }

    public void setColormarkflags(String colormarkflags) {
        this.colormarkflags = colormarkflags;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setHwg(String hwg) {
        this.hwg = hwg;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints all eight fields in declaration order, quoting each value, so a null field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "HWGProductsInfoBody{" +
                "orderCode='" + orderCode + '\'' +
                ", customerAddress='" + customerAddress + '\'' +
                ", colormarkflags='" + colormarkflags + '\'' +
                ", userName='" + userName + '\'' +
                ", sellerOrdRemark='" + sellerOrdRemark + '\'' +
                ", buyerOrdRemark='" + buyerOrdRemark + '\'' +
                ", fpsdeliveryflag='" + fpsdeliveryflag + '\'' +
                ", hwg='" + hwg + '\'' +
                '}';
    }
}
