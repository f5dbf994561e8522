/*
 * Holds one order line's money, product and timing data as eleven strings, and serves as the
 * element type of the orderDetail list in SWLReturnGoodsAndRefundModel. Amounts, prices and counts
 * are kept as text, so no method computes, rounds or cross-checks them, and a caller that needs
 * totals must parse each value.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl;

import java.io.Serializable;

/**
 * Every field is a String, so default serialization covers each one, and all fields start null.
 */
public class SWLOrderDetailBody implements Serializable {

    /*
                        "transportFee"       运费
                        "concessionsMoney"   优惠信息
                        "payAmount"          实付金额
                        "totalMoney"         订单总价
                        "orderLineNumber"    订单明细号
                        "linkUrl"            商品的连接地址
                        "imgUrl"             商品的图片地址
                        "productName"        产品名称
                        "ordertime"          下单时间
                        "unitPrice"          单价
                        "saleNum"            销量
     */

    private String transportFee;
    private String concessionsMoney;
    /**
     * payAmount, totalMoney, transportFee and concessionsMoney are independent strings. Nothing
     * here checks that, say, a total of "100.00" less a concession of "10.00" matches a paid
     * amount of "90.00", so any such relation holds only if the caller sets consistent values.
     */
    private String payAmount;
    private String totalMoney;
    private String orderLineNumber;
    private String linkUrl;
    private String imgUrl;
    private String productName;
    private String ordertime;
    /**
     * unitPrice and saleNum are also text, so multiplying them needs parsing first. For example,
     * new BigDecimal("12.50") times new BigDecimal("3") gives 37.50, while a blank value makes
     * that parse throw NumberFormatException.
     */
    private String unitPrice;
    private String saleNum;

    public String getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public String getConcessionsMoney() {
        return concessionsMoney;
    }

    public void setConcessionsMoney(String concessionsMoney) {
        this.concessionsMoney = concessionsMoney;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with quoted values and nulls as 'null'.
        // SWLReturnGoodsAndRefundModel's toString shows this text for each orderDetail entry,
        // through the list's own toString.
        return "SWLOrderDetailBody{" +
                "transportFee='" + transportFee + '\'' +
                ", concessionsMoney='" + concessionsMoney + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", saleNum='" + saleNum + '\'' +
                '}';
    }
}
