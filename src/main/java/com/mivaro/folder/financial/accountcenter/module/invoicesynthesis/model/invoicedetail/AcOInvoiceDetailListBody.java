/*
 * One line row inside an invoice detail: order code and type, received code and date, account date
 * and number, order amounts, red-note number, quantity amount, supplier code and name, tax rate
 * and a vendor reference. Every value is a raw String with no parsing or validation. As the sample
 * shows, numbers such as "200" and rates such as "1%" stay text. Rows sit in the list of
 * AcOInvoiceDetailBody and are only populated through their setters.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

/**
 * 发票详情接口
 */

public class AcOInvoiceDetailListBody implements Serializable {


    /**
     * accountDate : 2
     * acountNumber : 4
     * orderCode : 6
     * orderTaxAmount : 5
     * orderTotalAmount : 7
     * orderType : 3
     * receivedCode : 1
     * receivedDate : 8
     * redNoteNum : 200
     * reptQtyAmount : 2
     * snCode : 6
     * snName : 5
     * taxRate : 1%
     * vendorrerfNo : 0
     */

    private String accountDate;
    /**
     * The property name is spelled acountNumber, matching its getter and setter. Correcting the
     * spelling would rename the bean property, so any mapping keyed on "acountNumber" would stop
     * filling it.
     */
    private String acountNumber;
    private String orderCode;
    /**
     * Order tax and total amounts are text. Compare or sum them only after numeric conversion,
     * because as Strings "5" sorts after "40".
     */
    private String orderTaxAmount;
    private String orderTotalAmount;
    private String orderType;
    private String receivedCode;
    private String receivedDate;
    /**
     * The red-note number is kept as text like every other field, so a value such as "200" is not
     * treated as a count until the caller parses it.
     */
    private String redNoteNum;
    private String reptQtyAmount;
    private String snCode;
    private String snName;
    /**
     * As in the sample "1%", the rate carries a percent sign. Strip it and divide by 100 to get
     * 0.01 before multiplying an amount.
     */
    private String taxRate;
    /**
     * The property name vendorrerfNo follows its getter and setter exactly. Renaming any one of
     * the three without the others breaks the bean pairing.
     */
    private String vendorrerfNo;

    public String getAccountDate() {
        return accountDate;
    }

    public String getAcountNumber() {
        return acountNumber;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderTaxAmount() {
        return orderTaxAmount;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getReceivedCode() {
        return receivedCode;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRedNoteNum() {
        return redNoteNum;
    }

    public String getReptQtyAmount() {
        return reptQtyAmount;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getSnName() {
        return snName;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getVendorrerfNo() {
        return vendorrerfNo;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public void setAcountNumber(String acountNumber) {
        this.acountNumber = acountNumber;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderTaxAmount(String orderTaxAmount) {
        this.orderTaxAmount = orderTaxAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setReceivedCode(String receivedCode) {
        this.receivedCode = receivedCode;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRedNoteNum(String redNoteNum) {
        this.redNoteNum = redNoteNum;
    }

    public void setReptQtyAmount(String reptQtyAmount) {
        this.reptQtyAmount = reptQtyAmount;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSnName(String snName) {
        this.snName = snName;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setVendorrerfNo(String vendorrerfNo) {
        this.vendorrerfNo = vendorrerfNo;
    }
}
