/*
 * Serializable entry in the enterprise invoice mode list that pairs the invoiceModel code with
 * invoiceModelName. Both are unchecked Strings, so either may be null.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import java.io.Serializable;

/**
 * 企业发票模式列表
 */
public class AcInvoiceModelListBody implements Serializable{
    private String invoiceModel;
    private String invoiceModelName;

    public String getInvoiceModelName() {
        return invoiceModelName;
    }

    public void setInvoiceModelName(String invoiceModelName) {
        this.invoiceModelName = invoiceModelName;
    }

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }
}
