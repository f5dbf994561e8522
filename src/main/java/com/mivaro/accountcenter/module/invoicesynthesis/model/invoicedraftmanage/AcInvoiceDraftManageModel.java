/*
 * Response model for invoice draft management. It adds one AcInvoiceDraftManageBody to AcBaseBody
 * under invoiceDraftManage, with a plain getter and setter and no checks.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftmanage;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcInvoiceDraftManageModel extends AcBaseBody{
    private AcInvoiceDraftManageBody invoiceDraftManage;

    public AcInvoiceDraftManageBody getInvoiceDraftManage() {
        return invoiceDraftManage;
    }

    public void setInvoiceDraftManage(AcInvoiceDraftManageBody invoiceDraftManage) {
        this.invoiceDraftManage = invoiceDraftManage;
    }
}
