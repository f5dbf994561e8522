/*
 * One tax-list entry pairing an invoice value string with a tax rate string; neither is parsed or
 * checked, so any format from the source is kept as given.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;

public class registerInvoiceBody implements Serializable {
    private String invoiceVal;
    private String taxRate;

    public String getInvoiceVal() {
        return invoiceVal;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setInvoiceVal(String invoiceVal) {
        this.invoiceVal = invoiceVal;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }
}
