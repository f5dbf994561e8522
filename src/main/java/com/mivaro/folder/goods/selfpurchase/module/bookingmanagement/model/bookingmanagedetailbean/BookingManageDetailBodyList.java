/*
 * Holds one line of a booking detail: supplier and commodity codes, commodity name, purchase order
 * id and item, the ordered count, and an advance status and count. BookingManageDetailResult keeps
 * a list of these. All eight fields are plain strings with no checks, so the counts stay text and
 * any sum or comparison needs parsing by the caller.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean;

import java.io.Serializable;

public class BookingManageDetailBodyList implements Serializable {

    private String supplierCode;
    private String commodityCode;
    private String commodityName;
    private String purchaseOrderId;
    private String purchaseOrderItem;
    /**
     * Kept as text, so a value such as "12" must be parsed before use as a number, and a
     * non-numeric value fails only at that parse.
     */
    private String orderCount;
    private String advanceStatus;
    /**
     * Has the same text form as orderCount, and nothing here compares the two values.
     */
    private String advanceCount;

    public String getAdvanceCount() {
        return advanceCount;
    }

    public String getAdvanceStatus() {
        return advanceStatus;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getPurchaseOrderItem() {
        return purchaseOrderItem;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setAdvanceCount(String advanceCount) {
        this.advanceCount = advanceCount;
    }

    public void setAdvanceStatus(String advanceStatus) {
        this.advanceStatus = advanceStatus;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public void setPurchaseOrderItem(String purchaseOrderItem) {
        this.purchaseOrderItem = purchaseOrderItem;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        // Each field is printed in quotes, so an unset field shows as advanceCount='null' while an
        // empty one shows as advanceCount=''. This keeps the two cases apart in logs.
        return "BookingManageDetailBodyList{" +
                "supplierCode='" + supplierCode + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", purchaseOrderId='" + purchaseOrderId + '\'' +
                ", purchaseOrderItem='" + purchaseOrderItem + '\'' +
                ", orderCount='" + orderCount + '\'' +
                ", advanceStatus='" + advanceStatus + '\'' +
                ", advanceCount='" + advanceCount + '\'' +
                '}';
    }
}
