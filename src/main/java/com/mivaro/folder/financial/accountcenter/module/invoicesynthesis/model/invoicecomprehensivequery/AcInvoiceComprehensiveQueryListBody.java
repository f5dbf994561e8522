/*
 * One row of the invoice comprehensive query result: invoice identity, mailing data, supplier code
 * and name, status and amounts, all kept as raw Strings. The only non-String member is a boolean
 * selection flag that starts false. Nothing is parsed or validated here, so numeric or date work
 * must convert these texts first. The explicit no-argument constructor keeps the class
 * constructible by reflection-based tools even if other constructors are added later.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import java.io.Serializable;

/**
 * 发票综合查询接口
 */

public class AcInvoiceComprehensiveQueryListBody implements Serializable {

    public AcInvoiceComprehensiveQueryListBody() {

    }

    private String invoiceCode;
    private String invoiceDate;
    private String invoiceNum;
    private String mailCode;
    private String mailCompanyCode;
    private String mailDate;
    private String operation;
    private String snCode;
    private String snName;
    private String status;
    /**
     * Tax and total amounts are text, so comparing them as Strings misorders values: "90" sorts
     * after "100". Convert to a number before comparing or summing.
     */
    private String taxAmount;
    private String totalAmount;

    //是否选中
    private boolean isSelected=false;

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getMailCode() {
        return mailCode;
    }

    public String getMailCompanyCode() {
        return mailCompanyCode;
    }

    public String getMailDate() {
        return mailDate;
    }

    public String getOperation() {
        return operation;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getSnName() {
        return snName;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * With an isSelected()/setSelected(boolean) pair, the JavaBeans boolean property is named
     * "selected", not "isSelected". Renaming either method changes the property name that
     * bean-based tools see.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public void setMailCompanyCode(String mailCompanyCode) {
        this.mailCompanyCode = mailCompanyCode;
    }

    public void setMailDate(String mailDate) {
        this.mailDate = mailDate;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Only this setter changes the flag. A row built with the no-argument constructor reads false
     * until it is called.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSnName(String snName) {
        this.snName = snName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
