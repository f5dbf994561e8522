/*
 * Request for submitting invoices: one comments string for the whole request plus a list of
 * AcSaveInvoiceRequestSubBody rows. The list is declared as ArrayList, which is Serializable, so
 * the request can be serialized as a whole.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  提发票
 */

public class AcSaveInvoiceRequestBody implements Serializable {
    private String comments;
    private ArrayList<AcSaveInvoiceRequestSubBody> invoiceList;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<AcSaveInvoiceRequestSubBody> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<AcSaveInvoiceRequestSubBody> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
