/*
 * Response model for cancelling an invoice. It extends AcBaseBody and nests one more AcBaseBody
 * under cancelInvoice, so the result carries only base-body content.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/** 合作开票-发票综合查询-作废
 */
public class AcCancelInvoiceModel extends AcBaseBody {

    private AcBaseBody cancelInvoice;

    public AcBaseBody getCancelInvoice() {
        return cancelInvoice;
    }

    public void setCancelInvoice(AcBaseBody cancelInvoice) {
        this.cancelInvoice = cancelInvoice;
    }
}
