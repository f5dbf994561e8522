/*
 * Response wrapper extending AcBaseResultBean; its finance property holds a registerInvoiceResult
 * created at construction.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class registerInvoice extends AcBaseResultBean {
    /**
     * Has package access, so code in the same package can read or replace it without the
     * accessors.
     */
    registerInvoiceResult finance = new registerInvoiceResult();

    public registerInvoiceResult getFinance() {
        return finance;
    }

    public void setFinance(registerInvoiceResult finance) {
        this.finance = finance;
    }
}
