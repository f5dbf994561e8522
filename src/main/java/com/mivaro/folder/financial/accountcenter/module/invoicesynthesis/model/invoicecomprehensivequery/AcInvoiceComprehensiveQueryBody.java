package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class AcInvoiceComprehensiveQueryBody implements Serializable {
    private List<AcInvoiceComprehensiveQueryListBody> invoiceList;

    public List<AcInvoiceComprehensiveQueryListBody> getInvoiceList() {
        return invoiceList;
    }
}
