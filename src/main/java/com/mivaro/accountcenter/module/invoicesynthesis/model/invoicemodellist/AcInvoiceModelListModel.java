/*
 * Response model for the enterprise invoice mode list. It adds one AcInvoiceModelBody to
 * AcBaseBody under invoiceModelList, and that body holds the ArrayList of modes.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/**
 * 企业发票模式列表Model
 */
public class AcInvoiceModelListModel extends AcBaseBody{
    private AcInvoiceModelBody invoiceModelList;

    public AcInvoiceModelBody getInvoiceModelList() {
        return invoiceModelList;
    }

    public void setInvoiceModelList(AcInvoiceModelBody invoiceModelList) {
        this.invoiceModelList = invoiceModelList;
    }
}
