/*
 * Describes one receipt line: the receipt code and item, the order code and order item it refers
 * to, the sapnum pair, product code and name, plant, received and rejected quantities and a summed
 * price. Every value is a String kept exactly as set, with no parsing, checks or computed fields.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPReceiptListInfoBody implements Serializable {

    private String orderCode;
    private String receivedCode;
    private String receivedItem;
    private String vendorRefNo;
    /**
     * Together with orderCode, orderItem refers to a line of the order, but nothing here checks
     * that such a line exists among the SPOrderDetailBodyList entries.
     */
    private String orderItem;
    private String sapnum;
    private String sapnumItem;
    private String productCode;
    /**
     * rcptQty and rejectQty are separate Strings, and the class neither computes one from the
     * other nor checks how they relate.
     */
    private String rcptQty;
    private String rejectQty;
    /**
     * sumPrice is stored, not derived: no quantity is multiplied by a price here, so it changes
     * only when set.
     */
    private String sumPrice;
    private String productName;
    private String plantName;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getRcptQty() {
        return rcptQty;
    }

    public String getReceivedCode() {
        return receivedCode;
    }

    public String getReceivedItem() {
        return receivedItem;
    }

    public String getRejectQty() {
        return rejectQty;
    }

    public String getSapnum() {
        return sapnum;
    }

    public String getSapnumItem() {
        return sapnumItem;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getVendorRefNo() {
        return vendorRefNo;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRcptQty(String rcptQty) {
        this.rcptQty = rcptQty;
    }

    public void setReceivedCode(String receivedCode) {
        this.receivedCode = receivedCode;
    }

    public void setReceivedItem(String receivedItem) {
        this.receivedItem = receivedItem;
    }

    public void setRejectQty(String rejectQty) {
        this.rejectQty = rejectQty;
    }

    public void setSapnum(String sapnum) {
        this.sapnum = sapnum;
    }

    public void setSapnumItem(String sapnumItem) {
        this.sapnumItem = sapnumItem;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setVendorRefNo(String vendorRefNo) {
        this.vendorRefNo = vendorRefNo;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, with null ones shown as 'null' in quotes.
        return "SPReceiptListInfoBody{" +
                "orderCode='" + orderCode + '\'' +
                ", receivedCode='" + receivedCode + '\'' +
                ", receivedItem='" + receivedItem + '\'' +
                ", vendorRefNo='" + vendorRefNo + '\'' +
                ", orderItem='" + orderItem + '\'' +
                ", sapnum='" + sapnum + '\'' +
                ", sapnumItem='" + sapnumItem + '\'' +
                ", productCode='" + productCode + '\'' +
                ", rcptQty='" + rcptQty + '\'' +
                ", rejectQty='" + rejectQty + '\'' +
                ", sumPrice='" + sumPrice + '\'' +
                ", productName='" + productName + '\'' +
                ", plantName='" + plantName + '\'' +
                '}';
    }
}
