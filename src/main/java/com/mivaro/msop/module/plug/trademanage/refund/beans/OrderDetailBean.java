/*
 * Holds one order line's details as plain text fields for the refund screens: product, quantity,
 * price, buyer contact and seller remark, each with a getter and setter and no logic between them.
 * Implementing Serializable lets an instance travel whole inside a Bundle or Intent extra. Every
 * field, including prices and counts, is a String, so any arithmetic or formatting is up to the
 * caller.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class layout; adding,
 * removing or retyping a field changes it and stops copies serialized earlier from being read
 * back.
 */
public class OrderDetailBean implements Serializable {
    private String colorMarkFlags;    //货品标识
    private String mobNum;            //用户电话号码
    private String orderLineNumber;   //订单行项
    private String sellerOrdRemark;   //卖家备注
    /**
     * Held as text as received; parse it before comparing or summing, and expect null when it is
     * absent.
     */
    private String unitPrice;         //商品单价
    private String userNameT;         //用户名加密
    private String orderCode;         //订单编号
    private String imgUrl;            //订单图片
    private String userName;          //用户名
    private String orderSaleTime;     //长单时间
    private String b2citemno;         //货号
    private String saleNum;           //货品数量
    private String linkUrl;           //连接地址
    private String productName;       //货品名称
    /**
     * memNo and mobNumT carry no description; like every field, they stay null until set.
     */
    private String memNo;
    private String mobNumT;

    /**
     * Getters return the stored reference directly, null included; none supplies a default.
     */
    public String getB2citemno() {
        return b2citemno;
    }

    public String getColorMarkFlags() {
        return colorMarkFlags;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMemNo() {
        return memNo;
    }

    public String getMobNum() {
        return mobNum;
    }

    public String getMobNumT() {
        return mobNumT;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSellerOrdRemark() {
        return sellerOrdRemark;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNameT() {
        return userNameT;
    }

    /**
     * Setters accept any value, null or empty included, with no trimming or checks.
     */
    public void setB2citemno(String b2citemno) {
        this.b2citemno = b2citemno;
    }

    public void setColorMarkFlags(String colorMarkFlags) {
        this.colorMarkFlags = colorMarkFlags;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public void setMobNumT(String mobNumT) {
        this.mobNumT = mobNumT;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setSellerOrdRemark(String sellerOrdRemark) {
        this.sellerOrdRemark = sellerOrdRemark;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameT(String userNameT) {
        this.userNameT = userNameT;
    }
}
