package com.mivaro.msop.module.plug.trademanage.changeorder.model;

import java.io.Serializable;

/**
 * One row of PendingChangeOrderModel.orderList. It repeats the header fields of
 * ChangeOrderDetailModel without returnFlag, errorMsg, orderTime, memberNo or detailList. The two
 * classes share no code, so a field added to one must be added to the other by hand.
 */
public class OrderBean implements Serializable {
    /**
     * Fixed so earlier serialized instances still deserialize. Changing it breaks reading them.
     */
    private static final long serialVersionUID = -7698888313864869460L;
    /**
     * All text fields are stored as set, with no parsing or checks, and null is kept.
     */
    private String orderId;
    private String applyTime;
    private String countdownTime;
    private String customerNameOld;
    private String customerPhoneOld;
    private String deliveryTimeOld;
    private String customerAddressOld;
    private String customerName;
    private String customerPhone;
    private String deliveryTime;
    private String customerAddress;
    /**
     * The _T fields are stored apart from their unsuffixed namesakes. Neither is derived from the
     * other.
     */
    private String customerNameOld_T;
    private String customerPhoneOld_T;
    private String customerAddressOld_T;
    private String customerName_T;
    private String customerPhone_T;
    private String customerAddress_T;
    private String nowDate;
    /**
     * Same as Java's default for boolean. A row counts as not visible until setVisible(true) is
     * called.
     */
    private boolean isVisible = false;

    public String getApplyTime() {
        return applyTime;
    }

    public String getCountdownTime() {
        return countdownTime;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerAddressOld() {
        return customerAddressOld;
    }

    public String getCustomerAddressOld_T() {
        return customerAddressOld_T;
    }

    public String getCustomerAddress_T() {
        return customerAddress_T;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNameOld() {
        return customerNameOld;
    }

    public String getCustomerNameOld_T() {
        return customerNameOld_T;
    }

    public String getCustomerName_T() {
        return customerName_T;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerPhoneOld() {
        return customerPhoneOld;
    }

    public String getCustomerPhoneOld_T() {
        return customerPhoneOld_T;
    }

    public String getCustomerPhone_T() {
        return customerPhone_T;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryTimeOld() {
        return deliveryTimeOld;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * isVisible and setVisible follow the JavaBeans boolean naming, so bean-based mappers see a
     * property named "visible". Renaming either method changes that property name.
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Setter method
     * @param applyTime the applyTime to set
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Setter method
     * @param countdownTime the countdownTime to set
     */
    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * Setter method
     * @param customerAddress the customerAddress to set
     */
    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Setter method
     * @param customerAddressOld the customerAddressOld to set
     */
    public void setCustomerAddressOld(String customerAddressOld) {
        this.customerAddressOld = customerAddressOld;
    }

    /**
     * Setter method
     * @param customerAddressOld_T the customerAddressOld_T to set
     */
    public void setCustomerAddressOld_T(String customerAddressOld_T) {
        this.customerAddressOld_T = customerAddressOld_T;
    }

    /**
     * Setter method
     * @param customerAddress_T the customerAddress_T to set
     */
    public void setCustomerAddress_T(String customerAddress_T) {
        this.customerAddress_T = customerAddress_T;
    }

    /**
     * Setter method
     * @param customerName the customerName to set
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Setter method
     * @param customerNameOld the customerNameOld to set
     */
    public void setCustomerNameOld(String customerNameOld) {
        this.customerNameOld = customerNameOld;
    }

    /**
     * Setter method
     * @param customerNameOld_T the customerNameOld_T to set
     */
    public void setCustomerNameOld_T(String customerNameOld_T) {
        this.customerNameOld_T = customerNameOld_T;
    }

    /**
     * Setter method
     * @param customerName_T the customerName_T to set
     */
    public void setCustomerName_T(String customerName_T) {
        this.customerName_T = customerName_T;
    }

    /**
     * Setter method
     * @param customerPhone the customerPhone to set
     */
    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    /**
     * Setter method
     * @param customerPhoneOld the customerPhoneOld to set
     */
    public void setCustomerPhoneOld(String customerPhoneOld) {
        this.customerPhoneOld = customerPhoneOld;
    }

    /**
     * Setter method
     * @param customerPhoneOld_T the customerPhoneOld_T to set
     */
    public void setCustomerPhoneOld_T(String customerPhoneOld_T) {
        this.customerPhoneOld_T = customerPhoneOld_T;
    }

    /**
     * Setter method
     * @param customerPhone_T the customerPhone_T to set
     */
    public void setCustomerPhone_T(String customerPhone_T) {
        this.customerPhone_T = customerPhone_T;
    }

    /**
     * Setter method
     * @param deliveryTime the deliveryTime to set
     */
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Setter method
     * @param deliveryTimeOld the deliveryTimeOld to set
     */
    public void setDeliveryTimeOld(String deliveryTimeOld) {
        this.deliveryTimeOld = deliveryTimeOld;
    }

    /**
     * Setter method
     * @param nowDate the nowDate to set
     */
    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Setter method
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Setter method
     * @param isVisible the isVisible to set
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public String toString() {
        // nowDate and isVisible are not part of this text. Customer name, phone and address values
        // appear in full.
        return "Order [orderId=" + orderId + ", applyTime=" + applyTime + ", countdownTime=" + countdownTime
                + ", customerNameOld=" + customerNameOld + ", customerPhoneOld=" + customerPhoneOld
                + ", deliveryTimeOld=" + deliveryTimeOld + ", customerAddressOld=" + customerAddressOld
                + ", customerName=" + customerName + ", customerPhone=" + customerPhone + ", deliveryTime="
                + deliveryTime + ", customerAddress=" + customerAddress + ", customerNameOld_T=" + customerNameOld_T
                + ", customerPhoneOld_T=" + customerPhoneOld_T + ", customerAddressOld_T=" + customerAddressOld_T
                + ", customerName_T=" + customerName_T + ", customerPhone_T=" + customerPhone_T + ", customerAddress_T="
                + customerAddress_T;
    }

}
