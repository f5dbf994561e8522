/*
 * Response model for the invoice draft query. It pairs AcBaseBody with one AcInvoiceDraftQueryBody
 * under invoiceDraftQuery, and that body in turn holds the draft list.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcInvoiceDraftQueryModel extends AcBaseBody{
    private AcInvoiceDraftQueryBody invoiceDraftQuery;

    public AcInvoiceDraftQueryBody getInvoiceDraftQuery() {
        return invoiceDraftQuery;
    }

    public void setInvoiceDraftQuery(AcInvoiceDraftQueryBody invoiceDraftQuery) {
        this.invoiceDraftQuery = invoiceDraftQuery;
    }
}
