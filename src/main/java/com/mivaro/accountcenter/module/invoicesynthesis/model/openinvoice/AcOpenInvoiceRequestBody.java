/*
 * Request for opening invoices: one invoiceModel string for the whole request plus a list of
 * AcOpenInvoiceRequestSubBody entries. The list is declared as ArrayList, which is Serializable,
 * so the whole request can be serialized.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开发票
 */

public class AcOpenInvoiceRequestBody implements Serializable {
    private String invoiceModel;
    private ArrayList<AcOpenInvoiceRequestSubBody> list;

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    public ArrayList<AcOpenInvoiceRequestSubBody> getList() {
        return list;
    }

    public void setList(ArrayList<AcOpenInvoiceRequestSubBody> list) {
        this.list = list;
    }
}
