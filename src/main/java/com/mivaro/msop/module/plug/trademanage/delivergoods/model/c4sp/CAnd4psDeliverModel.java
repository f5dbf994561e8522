/*
 * Serializable holder for one order's data: an order code, customer address and user name (each
 * with a T-suffixed second value), seller and buyer remarks, several text flags, an error code and
 * message, and a list of CAnd4psDeliverBody detail lines. It has no logic beyond getters and
 * setters, so callers fill it and read it one field at a time. Every value is kept as a String,
 * including flags, so no parsing or checking happens here.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CAnd4psDeliverModel implements Serializable{
    /**
     * The error fields keep underscores in their accessor names as well (getError_code,
     * setError_msg), unlike every other field here.
     */
    private String error_code;
    private String error_msg;
    private String orderCode;
    private String customerAddress;
    private String customerAddressT;
    private String colormarkflags;
    private String userName;
    private String userNameT;
    private String sellerOrdRemark;
    private String buyerOrdRemark;
    private String fpsdeliveryflag;
    /**
     * Starts as an empty ArrayList so a new model can be iterated with no null check;
     * setOrderDetail can still swap in null or any other list.
     */
    private List<CAnd4psDeliverBody> orderDetail=new ArrayList<>();
    /**
     * Kept as text rather than a boolean, so whatever value is set passes through unchanged.
     */
    private String isSnExpress;
    public String getBuyerOrdRemark() {
        return buyerOrdRemark;
    }

    public String getColormarkflags() {
        return colormarkflags;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerAddressT() {
        return customerAddressT;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getIsSnExpress() {
        return isSnExpress;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this model.
     */
    public List<CAnd4psDeliverBody> getOrderDetail() {
        return orderDetail;
    }

    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNameT() {
        return userNameT;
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

    public void setCustomerAddressT(String customerAddressT) {
        this.customerAddressT = customerAddressT;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setIsSnExpress(String isSnExpress) {
        this.isSnExpress = isSnExpress;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Keeps the caller's reference as is, so later changes to that list show up in this model too.
     */
    public void setOrderDetail(List<CAnd4psDeliverBody> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameT(String userNameT) {
        this.userNameT = userNameT;
    }

    /**
     * Prints orderDetail through each element's own toString but leaves out customerAddressT,
     * userNameT and isSnExpress, so those three never show in text built from this method.
     */
    @Override
    public String toString() {
        return "CAnd4psDeliverModel{" +
                "error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", customerAddress='" + customerAddress + '\'' +
                ", colormarkflags='" + colormarkflags + '\'' +
                ", userName='" + userName + '\'' +
                ", sellerOrdRemark='" + sellerOrdRemark + '\'' +
                ", buyerOrdRemark='" + buyerOrdRemark + '\'' +
                ", fpsdeliveryflag='" + fpsdeliveryflag + '\'' +
                ", orderDetail=" + orderDetail +
                '}';
    }
}
