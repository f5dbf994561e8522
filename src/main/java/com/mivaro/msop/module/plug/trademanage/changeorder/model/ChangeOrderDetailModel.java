package com.mivaro.msop.module.plug.trademanage.changeorder.model;

import java.io.Serializable;
import java.util.List;

/**
 * ChangeOrderDetailModel 变更单详情
 */
public class ChangeOrderDetailModel implements Serializable {
    /**
     * Fixed so instances written by Java serialization can still be read after fields change.
     * Altering this value makes those earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 4262874837974113738L;
    /**
     * Every field is a String held exactly as set. Nothing here parses, trims or validates it, and
     * null stays null. Any times or dates are therefore only text, and ordering them means
     * comparing strings.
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
     * The _T fields are stored apart from the fields of the same name without the suffix. Setting
     * one never updates the other, so each must be filled on its own.
     */
    private String customerNameOld_T;
    private String customerPhoneOld_T;
    private String customerAddressOld_T;
    private String customerName_T;
    private String customerPhone_T;
    private String customerAddress_T;
    /**
     * returnFlag and errorMsg are set independently, and nothing here ties a value of one to the
     * other.
     */
    private String returnFlag;
    private String errorMsg;

    private String orderTime;
    private String nowDate;
    private String memberNo;

    /**
     * Line items of this record, one DetailBean each. Null and an empty list are both kept as
     * given.
     */
    private List<DetailBean> detailList;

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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model.
     */
    public List<DetailBean> getDetailList() {
        return detailList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getReturnFlag() {
        return returnFlag;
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
     * @param detailList the detailList to set
     */
    public void setDetailList(List<DetailBean> detailList) {
        // Keeps the caller's list reference. Later changes to that list are seen here, and null is
        // stored as null.
        this.detailList = detailList;
    }

    /**
     * Setter method
     * @param errorMsg the errorMsg to set
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Setter method
     * @param memberNo the memberNo to set
     */
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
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
     * @param orderTime the orderTime to set
     */
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Setter method
     * @param returnFlag the returnFlag to set
     */
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // The detail list is rendered by the list's own toString, which calls DetailBean.toString
        // for each entry. orderTime, nowDate and memberNo do not appear in this text. The output
        // carries customer name, phone and address values in full wherever it is logged.
        return "A [returnFlag=" + returnFlag + ", errorMsg=" + errorMsg + ", orderId=" + orderId + ", applyTime="
                + applyTime + ", countdownTime=" + countdownTime + ", customerNameOld=" + customerNameOld
                + ", customerPhoneOld=" + customerPhoneOld + ", deliveryTimeOld=" + deliveryTimeOld
                + ", customerAddressOld=" + customerAddressOld + ", customerName=" + customerName + ", customerPhone="
                + customerPhone + ", deliveryTime=" + deliveryTime + ", customerAddress=" + customerAddress
                + ", detailList=" + detailList + ", customerNameOld_T=" + customerNameOld_T + ", customerPhoneOld_T="
                + customerPhoneOld_T + ", customerAddressOld_T=" + customerAddressOld_T + ", customerName_T="
                + customerName_T + ", customerPhone_T=" + customerPhone_T + ", customerAddress_T=" + customerAddress_T;
    }
}
