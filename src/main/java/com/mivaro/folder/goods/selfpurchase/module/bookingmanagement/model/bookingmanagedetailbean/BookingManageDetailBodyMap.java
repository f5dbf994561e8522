/*
 * Holds the header of one booked order: supplier, order id, planned date and time, delivery order,
 * dc code, plant name, status, creation time, carrier and carrier number, and a reject reason.
 * BookingManageDetailResult creates one of these along with itself and exposes it as orderMap.
 * Every field is a string with no parsing or checks, so dates, times and status keep whatever text
 * is set.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean;

import java.io.Serializable;

public class BookingManageDetailBodyMap implements Serializable {

    private String supplierCode;
    private String orderId;
    /**
     * Date and time are held in two fields, and nothing here joins them or fixes the format of
     * either.
     */
    private String planDate;
    private String planTime;
    private String deliveryOrder;
    private String dcCode;
    private String plantName;
    /**
     * Free text with no allowed set of values enforced here, so comparisons must match the exact
     * string, including case.
     */
    private String status;
    private String createTime;
    /**
     * Carrier and carrierNumber are set separately, so setting one leaves the other as it was.
     */
    private String carrier;
    private String carrierNumber;
    /**
     * Null unless set, and nothing here ties it to any particular status value.
     */
    private String rejectReason;

    public String getCarrier() {
        return carrier;
    }

    public String getCarrierNumber() {
        return carrierNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDcCode() {
        return dcCode;
    }

    public String getDeliveryOrder() {
        return deliveryOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCarrierNumber(String carrierNumber) {
        this.carrierNumber = carrierNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    public void setDeliveryOrder(String deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, each quoted, so an unset field shows as
        // 'null' rather than being left out.
        return "BookingManageDetailBodyMap{" +
                "supplierCode='" + supplierCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", planDate='" + planDate + '\'' +
                ", planTime='" + planTime + '\'' +
                ", deliveryOrder='" + deliveryOrder + '\'' +
                ", dcCode='" + dcCode + '\'' +
                ", plantName='" + plantName + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", carrier='" + carrier + '\'' +
                ", carrierNumber='" + carrierNumber + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                '}';
    }
}
