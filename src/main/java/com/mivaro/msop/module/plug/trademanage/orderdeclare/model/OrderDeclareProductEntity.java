/*
 * Serializable holder for one product line within a declared group, with every field, price and
 * quantity included, kept as a String. OrderDeclareChildAdapter displays the line number, image,
 * name, price, count and the two features, and uses the package order id and line number to drive
 * selection.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.model;

import java.io.Serializable;

public class OrderDeclareProductEntity implements Serializable {
    /**
     * A non-empty value hides the row's checkbox so the line cannot be selected.
     */
    private String packageorderid;
    private String payorderid;
    /**
     * Shown on the row and passed to OnMyCheckedListener as the id of a toggled line.
     */
    private String orderLineNumber;
    private String orderLineStatus;
    private String orderLineStatusMsg;
    private String productCode;
    private String productName;
    /**
     * Displayed verbatim after the rmb_symbol string, with no numeric parsing or formatting.
     */
    private String unitPrice;
    private String linkUrl;
    /**
     * Loaded by Glide, with a small default drawable shown until the image arrives.
     */
    private String imgUrl;
    /**
     * Shown after the symbol_x resource string; a value of "3" displays as that symbol followed by
     * 3.
     */
    private String saleNum;
    /**
     * Shown in colorText; the feature row hides only when this and commodityFeature2 are both null
     * or empty.
     */
    private String commodityFeature1;
    /**
     * Shown in sizeText under the same both-empty rule as commodityFeature1.
     */
    private String commodityFeature2;
    private String fpsdeliveryflag;

    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getOrderLineStatus() {
        return orderLineStatus;
    }

    public String getOrderLineStatusMsg() {
        return orderLineStatusMsg;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setOrderLineStatus(String orderLineStatus) {
        this.orderLineStatus = orderLineStatus;
    }

    public void setOrderLineStatusMsg(String orderLineStatusMsg) {
        this.orderLineStatusMsg = orderLineStatusMsg;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Includes every field, with a null printed as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "OrderDeclareProductEntity{" +
                "packageorderid='" + packageorderid + '\'' +
                ", payorderid='" + payorderid + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", orderLineStatus='" + orderLineStatus + '\'' +
                ", orderLineStatusMsg='" + orderLineStatusMsg + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", saleNum='" + saleNum + '\'' +
                ", commodityFeature1='" + commodityFeature1 + '\'' +
                ", commodityFeature2='" + commodityFeature2 + '\'' +
                ", fpsdeliveryflag='" + fpsdeliveryflag + '\'' +
                '}';
    }
}
