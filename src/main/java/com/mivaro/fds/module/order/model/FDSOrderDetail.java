/*
 * Holds one goods line of an order as plain strings, with a getter and setter per field and a
 * toString that prints them all. FdsOrderManageAdapter passes lists of these from each order body
 * to the nested goods adapter.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;

/**
 * Every field is a String, so a detail, or a serializable list of them, can be written with
 * standard Java serialization.
 */
public class FDSOrderDetail implements Serializable {

    //商品图片地址
    private String cmmdtyUrl;
    //商品名称
    private String cmmdtyName;
    //商品价格
    private String price;
    //商品数量
    private String saleQty;
    //商品状态编码
    private String orderItemStatus;
    //商品状态信息
    private String orderItemStatusDesc;
    //商品的订单号
    private String omsOrderItemNo;
    //采购单号
    private String purchaseOrderCode;
    //单品物流编号
    private String receiveCode;
    //预计到达时间
    private String hopeArrivalTime;

    /**
     * Getters return the stored value as is; a field that was never set reads as null.
     */
    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getCmmdtyUrl() {
        return cmmdtyUrl;
    }

    /**
     * The arrival time is kept as text exactly as it was set, with no date parsing here.
     */
    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public String getOmsOrderItemNo() {
        return omsOrderItemNo;
    }

    public String getOrderItemStatus() {
        return orderItemStatus;
    }

    public String getOrderItemStatusDesc() {
        return orderItemStatusDesc;
    }

    /**
     * Price and sale quantity are text, so the caller must parse them before any arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public String getPurchaseOrderCode() {
        return purchaseOrderCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public String getSaleQty() {
        return saleQty;
    }

    /**
     * Setters store the value without checks, so null and empty strings are kept.
     */
    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setCmmdtyUrl(String cmmdtyUrl) {
        this.cmmdtyUrl = cmmdtyUrl;
    }

    public void setHopeArrivalTime(String hopeArrivalTime) {
        this.hopeArrivalTime = hopeArrivalTime;
    }

    public void setOmsOrderItemNo(String omsOrderItemNo) {
        this.omsOrderItemNo = omsOrderItemNo;
    }

    public void setOrderItemStatus(String orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
    }

    public void setOrderItemStatusDesc(String orderItemStatusDesc) {
        this.orderItemStatusDesc = orderItemStatusDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseOrderCode(String purchaseOrderCode) {
        this.purchaseOrderCode = purchaseOrderCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    /**
     * Joins every field in declaration order; a null field prints as the word null, e.g. an unset
     * price gives price='null'.
     */
    @Override
    public String toString() {
        return "FDSOrderDetail{" +
                "cmmdtyUrl='" + cmmdtyUrl + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", price='" + price + '\'' +
                ", saleQty='" + saleQty + '\'' +
                ", orderItemStatus='" + orderItemStatus + '\'' +
                ", orderItemStatusDesc='" + orderItemStatusDesc + '\'' +
                ", omsOrderItemNo='" + omsOrderItemNo + '\'' +
                ", purchaseOrderCode='" + purchaseOrderCode + '\'' +
                ", receiveCode='" + receiveCode + '\'' +
                ", hopeArrivalTime='" + hopeArrivalTime + '\'' +
                '}';
    }
}
