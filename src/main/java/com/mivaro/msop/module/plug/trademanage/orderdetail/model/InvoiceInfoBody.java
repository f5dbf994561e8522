/*
 * Holds invoice details: whether an invoice is wanted, the invoice type, head, VAT taxpayer
 * number, registered address and phone, bank and account, and the recipient's address, name and
 * phone. Each is a plain string with a getter and setter that store and return it unchanged. No
 * field is checked or derived from another.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

public class InvoiceInfoBody implements Serializable {
    /**
     * This is display text paired with needInvoiceFlag; the two are set separately, so nothing
     * keeps them in step.
     */
    private String needInvoiceFlagDesc;
    private String invoiceType;
    /**
     * Display text for invoiceType, which is set on its own and not derived from it.
     */
    private String invoiceTypeDesc;
    private String invoiceHead;
    /**
     * Kept as a string, so any leading zeros or letters survive unchanged.
     */
    private String vatTaxpayerNumber;
    /**
     * The registered address and phone are kept apart from the recipient fields below.
     */
    private String registerAddress;
    private String registerPhone;
    /**
     * Bank and account are plain strings with no format check.
     */
    private String bank;
    private String account;
    /**
     * The three recipient fields give where and to whom the invoice goes, and each may be null
     * when unset.
     */
    private String invoiceRecipientAddress;
    private String invoiceRecipientName;
    private String invoiceRecipientPhone;
    /**
     * The raw flag value as text; this class gives it no meaning.
     */
    private String needInvoiceFlag;

    public String getNeedInvoiceFlagDesc() {
        return needInvoiceFlagDesc;
    }

    public void setNeedInvoiceFlagDesc(String needInvoiceFlagDesc) {
        this.needInvoiceFlagDesc = needInvoiceFlagDesc;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTypeDesc() {
        return invoiceTypeDesc;
    }

    public void setInvoiceTypeDesc(String invoiceTypeDesc) {
        this.invoiceTypeDesc = invoiceTypeDesc;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getVatTaxpayerNumber() {
        return vatTaxpayerNumber;
    }

    public void setVatTaxpayerNumber(String vatTaxpayerNumber) {
        this.vatTaxpayerNumber = vatTaxpayerNumber;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getInvoiceRecipientAddress() {
        return invoiceRecipientAddress;
    }

    public void setInvoiceRecipientAddress(String invoiceRecipientAddress) {
        this.invoiceRecipientAddress = invoiceRecipientAddress;
    }

    public String getInvoiceRecipientName() {
        return invoiceRecipientName;
    }

    public void setInvoiceRecipientName(String invoiceRecipientName) {
        this.invoiceRecipientName = invoiceRecipientName;
    }

    public String getInvoiceRecipientPhone() {
        return invoiceRecipientPhone;
    }

    public void setInvoiceRecipientPhone(String invoiceRecipientPhone) {
        this.invoiceRecipientPhone = invoiceRecipientPhone;
    }

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }
}
