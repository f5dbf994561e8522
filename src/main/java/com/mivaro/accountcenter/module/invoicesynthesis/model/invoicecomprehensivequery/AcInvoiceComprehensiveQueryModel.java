/*
 * Response model for the invoice comprehensive query. It adds invoiceInfoList to AcBaseBody; that
 * field holds one AcInvoiceComprehensiveQueryBody object rather than a collection.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

/**
 * 发票综合查询model
 */
public class AcInvoiceComprehensiveQueryModel extends AcBaseBody {

     private AcInvoiceComprehensiveQueryBody invoiceInfoList;

    public AcInvoiceComprehensiveQueryBody getInvoiceInfoList() {
        return invoiceInfoList;
    }

    public void setInvoiceInfoList(AcInvoiceComprehensiveQueryBody invoiceInfoList) {
        this.invoiceInfoList = invoiceInfoList;
    }
}
