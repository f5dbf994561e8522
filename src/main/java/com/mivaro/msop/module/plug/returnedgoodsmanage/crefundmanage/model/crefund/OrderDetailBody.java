/*
 * Describes one order line in a refund detail: prices, amounts, quantity, product name, image and
 * link, all held as strings. It is a plain bean with getters, setters and a toString and no logic,
 * and it appears as the element type of CRefundDetailsModel's orderDetail list.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund;

import java.io.Serializable;

/**
 * Description：订单详情
 */
public class OrderDetailBody implements Serializable {
    /**
     * The amounts are stored independently as text: nothing here checks that totalMoney,
     * payAmount, unitPrice and saleNum agree, or applies transportFee or concessionsMoney, so any
     * such arithmetic belongs to the caller.
     */
    private String transportFee;//运费
    private String concessionsMoney;//优惠金额
    private String payAmount;//实付金额
    private String totalMoney;//小计金额
    private String orderLineNumber;//订单行号
    private String hwgFlag;//是否保税仓
    private String linkUrl;//商品链接
    private String imgUrl;//商品图片
    private String unitPrice;//单价
    /**
     * saleNum, productName and b2citemno carry no descriptions; like the other fields they are
     * strings, and no setter enforces a format or a range.
     */
    private String saleNum;
    private String productName;
    private String b2citemno;


    public String getB2citemno() {
        return b2citemno;
    }

    public String getConcessionsMoney() {
        return concessionsMoney;
    }

    public String getHwgFlag() {
        return hwgFlag;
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

    public String getPayAmount() {
        return payAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTransportFee() {
        return transportFee;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setB2citemno(String b2citemno) {
        this.b2citemno = b2citemno;
    }

    public void setConcessionsMoney(String concessionsMoney) {
        this.concessionsMoney = concessionsMoney;
    }

    public void setHwgFlag(String hwgFlag) {
        this.hwgFlag = hwgFlag;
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

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Each field is quoted with single quotes, so a null unitPrice prints as unitPrice='null'
        // and cannot be told apart from the four-letter string null.
        return "OrderDetailBody{" +
                "transportFee='" + transportFee + '\'' +
                ", concessionsMoney='" + concessionsMoney + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", hwgFlag='" + hwgFlag + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", saleNum='" + saleNum + '\'' +
                ", productName='" + productName + '\'' +
                ", b2citemno='" + b2citemno + '\'' +
                '}';
    }
}
