/*
 * Holds one order line offered for a new booking. Besides the parsed reply values, it carries a
 * checked flag and a writable orderCount that the screen can change after parsing.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class NewReservationsBody implements Serializable {
    /**
     * This is the only text field with a setter, so it can be overwritten after parsing, while
     * orderQty and orderSuccessCount stay as received.
     */
    private String orderCount;
    private String dcCode;
    private String orderCode;
    private String orderItemNo;
    private String productName;
    private String productCode;
    private String plantName;
    private String deliveryDate;
    private String orderSuccessCount;
    private String orderQty;
    /**
     * Marks the row as selected in the list. It is false until setChecked is called or the parsed
     * reply carries a checked value.
     */
    private boolean checked;

    public String getDcCode() {
        return dcCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getOrderSuccessCount() {
        return orderSuccessCount;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
