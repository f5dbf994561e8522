/*
 * Carries the billing part of one applied invoice's detail (invoice head and type, tax
 * registration number, bank, and business address and phone) as seven String fields with plain
 * accessors. havedApplyInvoicesDetailResult creates one of these eagerly, so its billInfo getter
 * returns this object rather than null until a setter replaces it.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;

/**
 * 已申请发票详情的 实体
 */
public class AcBillInfoMap implements Serializable {

    /**
     * Kept as a String, so an account number keeps its leading zeros and any non-digit characters
     * unchanged.
     */
    private String bankAccount;
    private String businessAddress;
    private String businessPhone;
    private String invoiceHead;
    /**
     * Separate from the invoiceType field of havedApplyInvoicesDetailResult; nothing here copies
     * one to the other, so the two can differ.
     */
    private String invoiceType;
    private String openingBank;
    private String taxRegistrationNum;

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getTaxRegistrationNum() {
        return taxRegistrationNum;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setTaxRegistrationNum(String taxRegistrationNum) {
        this.taxRegistrationNum = taxRegistrationNum;
    }
}
