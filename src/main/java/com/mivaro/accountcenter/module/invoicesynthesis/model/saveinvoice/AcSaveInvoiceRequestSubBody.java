/*
 * One invoice row of the save request, holding invoiceNum, invoiceCode and invoiceModel as plain
 * strings. They are stored without checks, so null or empty values pass through unchanged; it is
 * Serializable so the parent request can serialize its list.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice;

import java.io.Serializable;

/**
 *  提发票
 */

public class AcSaveInvoiceRequestSubBody implements Serializable {
    private String invoiceNum;
    private String invoiceModel;
    private String invoiceCode;

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }
}
