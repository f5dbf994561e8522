/*
 * Invoice-cancel payload that extends AcBaseBody and also nests a second, separate AcBaseBody
 * instance under cancelInvoice. The inherited fields and the nested object are independent, so
 * callers must read the right one.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 作废发票接口
 */

public class AcCancelInvoiceModel extends AcBaseBody {

    /**
     * Distinct object from the inherited AcBaseBody state; it is null until setCancelInvoice is
     * called.
     */
    private AcBaseBody cancelInvoice;

    public AcBaseBody getCancelInvoice() {
        return cancelInvoice;
    }

    public void setCancelInvoice(AcBaseBody cancelInvoice) {
        this.cancelInvoice = cancelInvoice;
    }


}
