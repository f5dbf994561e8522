/*
 * Describes one line of an order: its identifiers, product, quantities, price, dates, and status
 * codes paired with description texts, plus three boolean flags. Every business value is kept as a
 * String exactly as set, so whoever uses them must parse the quantities, prices and dates, and a
 * null stays null. The flags start false and are set apart from the data. They still serialize and
 * print like any other field.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetailBodyList implements Serializable {

    /**
     * orderCode repeats the header's orderCode held in SPOrderDetailBodyMap, and nothing here
     * checks that the two match.
     */
    private String orderCode;
    private String itemNo;
    private String sapnum;
    private String sapnumItem;
    private String buyerProductCode;
    private String buyerProductName;
    /**
     * orderQty, unitPrice and receivedQty are Strings with no arithmetic or format check, so "10"
     * and "10.000" stay distinct, and comparing them as text differs from comparing them as
     * numbers.
     */
    private String orderQty;
    private String unitPrice;
    private String deliveryDate;
    /**
     * Status and delivery status each come as a code plus a separate Desc text, and the class
     * keeps them independent, so setting one never updates the other.
     */
    private String itemStatus;
    private String itemStatusDesc;
    private String plantName;
    private String receivedQty;
    private String itemDeliveryStatus;
    private String itemDeliveryStatusDesc;
    /**
     * deliveryConfirmation and confirmDeliveryDate are separate strings, and no link between them
     * is kept or checked.
     */
    private String deliveryConfirmation;
    private String confirmDeliveryDate;

    /**
     * Has no initializer, but a Java boolean field defaults to false, the same start the two flags
     * below spell out.
     */
    private boolean isChecked;

    private boolean isDelayedDeliveryChecked=false;

    /**
     * Follows the JavaBeans boolean pattern of an is-getter and a set-setter, so the property that
     * bean tools see is delayedDeliveryChecked, not the field name.
     */
    public boolean isDelayedDeliveryChecked() {
        return isDelayedDeliveryChecked;
    }

    public void setDelayedDeliveryChecked(boolean delayedDeliveryChecked) {
        isDelayedDeliveryChecked = delayedDeliveryChecked;
    }

    private boolean isSatisfactionConfirmationChecked=false;

    public boolean isSatisfactionConfirmationChecked() {
        return isSatisfactionConfirmationChecked;
    }

    public void setSatisfactionConfirmationChecked(boolean satisfactionConfirmationChecked) {
        isSatisfactionConfirmationChecked = satisfactionConfirmationChecked;
    }


    public String getBuyerProductCode() {
        return buyerProductCode;
    }

    public String getBuyerProductName() {
        return buyerProductName;
    }

    public String getConfirmDeliveryDate() {
        return confirmDeliveryDate;
    }

    public String getDeliveryConfirmation() {
        return deliveryConfirmation;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getItemDeliveryStatus() {
        return itemDeliveryStatus;
    }

    public String getItemDeliveryStatusDesc() {
        return itemDeliveryStatusDesc;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getItemStatusDesc() {
        return itemStatusDesc;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getReceivedQty() {
        return receivedQty;
    }

    public String getSapnum() {
        return sapnum;
    }

    public String getSapnumItem() {
        return sapnumItem;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Likewise exposes the property under the name checked rather than isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setBuyerProductCode(String buyerProductCode) {
        this.buyerProductCode = buyerProductCode;
    }

    public void setBuyerProductName(String buyerProductName) {
        this.buyerProductName = buyerProductName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setConfirmDeliveryDate(String confirmDeliveryDate) {
        this.confirmDeliveryDate = confirmDeliveryDate;
    }

    public void setDeliveryConfirmation(String deliveryConfirmation) {
        this.deliveryConfirmation = deliveryConfirmation;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setItemDeliveryStatus(String itemDeliveryStatus) {
        this.itemDeliveryStatus = itemDeliveryStatus;
    }

    public void setItemDeliveryStatusDesc(String itemDeliveryStatusDesc) {
        this.itemDeliveryStatusDesc = itemDeliveryStatusDesc;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setItemStatusDesc(String itemStatusDesc) {
        this.itemStatusDesc = itemStatusDesc;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public void setReceivedQty(String receivedQty) {
        this.receivedQty = receivedQty;
    }

    public void setSapnum(String sapnum) {
        this.sapnum = sapnum;
    }

    public void setSapnumItem(String sapnumItem) {
        this.sapnumItem = sapnumItem;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Prints all seventeen String fields in declaration order and then the three flags. A null
        // string shows as 'null' inside quotes, so it reads the same as the text "null".
        return "SPOrderDetailBodyList{" +
                "orderCode='" + orderCode + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", sapnum='" + sapnum + '\'' +
                ", sapnumItem='" + sapnumItem + '\'' +
                ", buyerProductCode='" + buyerProductCode + '\'' +
                ", buyerProductName='" + buyerProductName + '\'' +
                ", orderQty='" + orderQty + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", itemStatus='" + itemStatus + '\'' +
                ", itemStatusDesc='" + itemStatusDesc + '\'' +
                ", plantName='" + plantName + '\'' +
                ", receivedQty='" + receivedQty + '\'' +
                ", itemDeliveryStatus='" + itemDeliveryStatus + '\'' +
                ", itemDeliveryStatusDesc='" + itemDeliveryStatusDesc + '\'' +
                ", deliveryConfirmation='" + deliveryConfirmation + '\'' +
                ", confirmDeliveryDate='" + confirmDeliveryDate + '\'' +
                ", isChecked=" + isChecked +
                ", isDelayedDeliveryChecked=" + isDelayedDeliveryChecked +
                ", isSatisfactionConfirmationChecked=" + isSatisfactionConfirmationChecked +
                '}';
    }
}
