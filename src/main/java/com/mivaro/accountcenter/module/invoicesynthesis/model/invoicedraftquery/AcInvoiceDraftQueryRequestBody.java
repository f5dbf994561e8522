/*
 * Serializable request body for the invoice draft query; it carries only the invoice type code in
 * invoiceModel, as a String.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import java.io.Serializable;

public class AcInvoiceDraftQueryRequestBody implements Serializable{
    //发票类型编码
    private String invoiceModel;

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

}
