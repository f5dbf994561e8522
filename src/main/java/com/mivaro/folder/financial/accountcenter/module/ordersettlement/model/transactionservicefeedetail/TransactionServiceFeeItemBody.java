/*
 * Describes one fee line inside a TransactionServiceFeeBody's dataList, carrying order, cmmdty,
 * payment and time details as Strings that start null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail;

import java.io.Serializable;

public class TransactionServiceFeeItemBody implements Serializable {

    /**
     * Identifier kept as text, so leading zeros survive.
     */
    private String b2cOrderId;

    private String cmmdtyCode;

    private String cmmdtyName;

    /**
     * Status value is stored exactly as given, and no set of allowed values is checked.
     */
    private String eppPayStatus;

    /**
     * Times are plain text with no format enforced here, so parsing and time-zone handling fall to
     * the reader.
     */
    private String eppPayTime;

    private String expenditureTime;

    private String orderType;

    /**
     * The amount is text rather than a number, so sums need parsing first: "12.50" plus "3.00"
     * gives 15.50 once converted, but joining the Strings would give "12.503.00".
     */
    private String paymentAmount;

    private String paymentType;

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getEppPayStatus() {
        return eppPayStatus;
    }

    public String getEppPayTime() {
        return eppPayTime;
    }

    public String getExpenditureTime() {
        return expenditureTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setEppPayStatus(String eppPayStatus) {
        this.eppPayStatus = eppPayStatus;
    }

    public void setEppPayTime(String eppPayTime) {
        this.eppPayTime = eppPayTime;
    }

    public void setExpenditureTime(String expenditureTime) {
        this.expenditureTime = expenditureTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
