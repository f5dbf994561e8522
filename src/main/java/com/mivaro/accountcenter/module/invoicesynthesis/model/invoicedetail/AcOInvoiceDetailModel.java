/*
 * Response model for invoice order detail. It adds one AcOInvoiceDetailBody to AcBaseBody under
 * invoiceOrderInfo, which stays null until set.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcOInvoiceDetailModel extends AcBaseBody{
    private AcOInvoiceDetailBody invoiceOrderInfo;

    public AcOInvoiceDetailBody getInvoiceOrderInfo() {
        return invoiceOrderInfo;
    }

    public void setInvoiceOrderInfo(AcOInvoiceDetailBody invoiceOrderInfo) {
        this.invoiceOrderInfo = invoiceOrderInfo;
    }
}
