/*
 * Body of an invoice draft query result. It extends AcBaseBody and adds invoiceList, an ArrayList
 * of AcInvoiceDraftQueryListBody rows, which is null until set rather than empty.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

import java.util.ArrayList;

public class AcInvoiceDraftQueryBody extends AcBaseBody{
    // 发票列表
    private  ArrayList<AcInvoiceDraftQueryListBody> invoiceList;

    public ArrayList<AcInvoiceDraftQueryListBody> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<AcInvoiceDraftQueryListBody> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
