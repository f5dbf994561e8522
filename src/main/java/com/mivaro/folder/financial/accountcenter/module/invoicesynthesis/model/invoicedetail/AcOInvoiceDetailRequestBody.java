package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class AcOInvoiceDetailRequestBody implements Serializable {
    private String invoiceNum;

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }
}
