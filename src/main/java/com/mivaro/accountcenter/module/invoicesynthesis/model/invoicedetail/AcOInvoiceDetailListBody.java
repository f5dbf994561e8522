/*
 * Serializable bean for one row of an invoice's order detail list. It holds order, receipt, tax,
 * account and amount values for that row. Every field is a String, including dates, quantities,
 * rates and amounts, so callers must parse or format them; nothing here validates or converts. The
 * getters and setters only read and write the fields, and an unset field stays null.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

public class AcOInvoiceDetailListBody implements Serializable{
    /**
     * Fields are declared in one order and the accessors appear in another, so look fields up by
     * name rather than by position.
     */
    private String orderCode;
    private String receivedCode;
    private String receivedDate;
    private String orderType;
    private String snCode;
    private String snName;
    /**
     * reptQtyAmount is kept as text; any arithmetic on it must parse it first, and a null or blank
     * value reaches the caller unchanged.
     */
    private String reptQtyAmount;
    private String redNoteNum;
    private String vendorrerfNo;
    /**
     * taxRate is a plain String, so its format is set by whatever fills it, not by this class.
     */
    private String taxRate;
    private String accountDate;
    private String acountNumber;
    /**
     * orderTotalAmount and orderTaxAmount are independent Strings; nothing here checks that they
     * agree with each other or with taxRate.
     */
    private String orderTotalAmount;
    private String orderTaxAmount;

    public String getVendorrerfNo() {
        return vendorrerfNo;
    }

    public void setVendorrerfNo(String vendorrerfNo) {
        this.vendorrerfNo = vendorrerfNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReceivedCode() {
        return receivedCode;
    }

    public void setReceivedCode(String receivedCode) {
        this.receivedCode = receivedCode;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getSnName() {
        return snName;
    }

    public void setSnName(String snName) {
        this.snName = snName;
    }

    public String getReptQtyAmount() {
        return reptQtyAmount;
    }

    public void setReptQtyAmount(String reptQtyAmount) {
        this.reptQtyAmount = reptQtyAmount;
    }

    public String getRedNoteNum() {
        return redNoteNum;
    }

    public void setRedNoteNum(String redNoteNum) {
        this.redNoteNum = redNoteNum;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getAcountNumber() {
        return acountNumber;
    }

    public void setAcountNumber(String acountNumber) {
        this.acountNumber = acountNumber;
    }

    public String getOrderTaxAmount() {
        return orderTaxAmount;
    }

    public void setOrderTaxAmount(String orderTaxAmount) {
        this.orderTaxAmount = orderTaxAmount;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }
}
