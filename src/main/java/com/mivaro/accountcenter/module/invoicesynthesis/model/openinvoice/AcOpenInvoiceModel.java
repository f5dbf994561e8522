/*
 * Holds the open-invoice reply: on top of what AcBaseBody carries, it keeps one AcOpenInvoiceBody
 * in checkSelInvoiceOrder, set and read through plain accessors.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/**
 * 开发票
 */

public class AcOpenInvoiceModel extends AcBaseBody {
    private AcOpenInvoiceBody checkSelInvoiceOrder;

    public AcOpenInvoiceBody getCheckSelInvoiceOrder() {
        return checkSelInvoiceOrder;
    }

    public void setCheckSelInvoiceOrder(AcOpenInvoiceBody checkSelInvoiceOrder) {
        this.checkSelInvoiceOrder = checkSelInvoiceOrder;
    }
}
