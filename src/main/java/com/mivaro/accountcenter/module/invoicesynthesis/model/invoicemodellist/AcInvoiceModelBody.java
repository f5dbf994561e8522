/*
 * Body of the enterprise invoice mode list. It adds invoiceList to AcBaseBody, an ArrayList of
 * AcInvoiceModelListBody entries that each pair a mode code with its name.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

import java.util.ArrayList;

/**
 * 企业发票模式列表Body
 */
public class AcInvoiceModelBody extends AcBaseBody{
    private ArrayList<AcInvoiceModelListBody> invoiceList;

    public ArrayList<AcInvoiceModelListBody> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<AcInvoiceModelListBody> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
