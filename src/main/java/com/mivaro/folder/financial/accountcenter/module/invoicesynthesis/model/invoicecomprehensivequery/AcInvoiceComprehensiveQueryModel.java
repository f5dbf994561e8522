/*
 * Query response wrapper that extends AcBaseBody and holds a single
 * AcInvoiceComprehensiveQueryBody reference under invoiceInfoList, not a collection. The reference
 * is null until set.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 发票综合查询接口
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
