/*
 * Invoice detail response wrapper that extends AcBaseBody and nests one AcOInvoiceDetailBody under
 * invoiceOrderInfo. Reaching the line rows takes getInvoiceOrderInfo().getList(), and both steps
 * can return null.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 发票详情接口
 */

public class AcOInvoiceDetailModel extends AcBaseBody{

    private AcOInvoiceDetailBody invoiceOrderInfo;

    public AcOInvoiceDetailBody getInvoiceOrderInfo() {
        return invoiceOrderInfo;
    }

    public void setInvoiceOrderInfo(AcOInvoiceDetailBody invoiceOrderInfo) {
        this.invoiceOrderInfo = invoiceOrderInfo;
    }
}
