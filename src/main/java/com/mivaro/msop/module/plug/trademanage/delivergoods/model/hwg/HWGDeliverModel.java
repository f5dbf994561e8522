/*
 * Serializable holder for one order: an order code, customer address, user name, seller and buyer
 * remarks, a colour-mark flag, an error code, an hwg text value and a list of HwgProductsBody
 * lines. Unlike CAnd4psDeliverModel it has no error message and no T-suffixed second address or
 * name. It carries no logic, only getters and setters over String fields and the list.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HWGDeliverModel implements Serializable{
    private String error_code;
    private String orderCode;
    private String customerAddress;
    private String hwg;
    private String colormarkflags;
    private String userName;
    private String sellerOrdRemark;
    private String buyerOrdRemark;
    /**
     * Starts as an empty ArrayList, so reading it on a new model gives an empty list rather than
     * null.
     */
    private List<HwgProductsBody> hwgProducts=new ArrayList<>();

    public String getBuyerOrdRemark() {
        return buyerOrdRemark;
    }

    public String getColormarkflags() {
        return colormarkflags;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getError_code() {
        return error_code;
    }

    public String getHwg() {
        return hwg;
    }

    /**
     * Hands out the live list, not a copy; entries added through it belong to this model.
     */
    public List<HwgProductsBody> getHwgProducts() {
        return hwgProducts;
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

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setHwg(String hwg) {
        this.hwg = hwg;
    }

    /**
     * Stores the reference given, which may be null and replaces the default empty list.
     */
    public void setHwgProducts(List<HwgProductsBody> hwgProducts) {
        this.hwgProducts = hwgProducts;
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
     * Prints every field, with hwgProducts shown through each element's toString.
     */
    @Override
    public String toString() {
        return "HWGDeliverModel{" +
                "error_code='" + error_code + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", customerAddress='" + customerAddress + '\'' +
                ", hwg='" + hwg + '\'' +
                ", colormarkflags='" + colormarkflags + '\'' +
                ", userName='" + userName + '\'' +
                ", sellerOrdRemark='" + sellerOrdRemark + '\'' +
                ", buyerOrdRemark='" + buyerOrdRemark + '\'' +
                ", hwgProducts=" + hwgProducts +
                '}';
    }
}
