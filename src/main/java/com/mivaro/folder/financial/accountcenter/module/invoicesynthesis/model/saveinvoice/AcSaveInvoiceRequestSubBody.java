/*
 * Serializable entry for one invoice in AcSaveInvoiceRequestBody's list, carrying its code, model
 * and number as strings; each setter stores its value as given with no checks, so null or empty
 * values pass through unchanged.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice;

import java.io.Serializable;

public class AcSaveInvoiceRequestSubBody implements Serializable {

    private String invoiceCode;
    private String invoiceModel;
    private String invoiceNum;

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }
}
