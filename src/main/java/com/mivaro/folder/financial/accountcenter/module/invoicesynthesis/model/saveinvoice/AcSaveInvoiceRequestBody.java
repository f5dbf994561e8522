/*
 * Serializable holder for a free-text comments string and a list of AcSaveInvoiceRequestSubBody
 * entries, each naming one invoice; both fields stay null until their setters run.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.saveinvoice;

import java.io.Serializable;
import java.util.ArrayList;

public class AcSaveInvoiceRequestBody implements Serializable {


    private String comments;
    private ArrayList<AcSaveInvoiceRequestSubBody> invoiceList;

    public String getComments() {
        return comments;
    }

    public ArrayList<AcSaveInvoiceRequestSubBody> getInvoiceList() {
        return invoiceList;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    /**
     * Stores the caller's list itself, so later changes made through that reference show here too.
     */
    public void setInvoiceList(ArrayList<AcSaveInvoiceRequestSubBody> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
