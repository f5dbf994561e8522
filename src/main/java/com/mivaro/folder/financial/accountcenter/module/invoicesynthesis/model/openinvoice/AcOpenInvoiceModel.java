/*
 * Result of issuing an invoice. It nests one AcOpenInvoiceBody under checkSelInvoiceOrder inside a
 * model that is itself an AcBaseBody.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 开具发票 - 结果
 *
 */

public class AcOpenInvoiceModel extends AcBaseBody{
    /**
     * Null until set, so check it before reading the totals.
     */
    private AcOpenInvoiceBody checkSelInvoiceOrder;

    public AcOpenInvoiceBody getCheckSelInvoiceOrder() {
        return checkSelInvoiceOrder;
    }

    public void setCheckSelInvoiceOrder(AcOpenInvoiceBody checkSelInvoiceOrder) {
        this.checkSelInvoiceOrder = checkSelInvoiceOrder;
    }
}
