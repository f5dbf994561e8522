package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class AcCancelInvoiceRequestBody implements Serializable {
    private String invoiceCode;
    private String invoiceNum;

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }
}
