/*
 * Request payload for issuing invoices: an invoice template string plus a list of
 * AcOpenInvoiceRequestSubBody entries.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开具发票请求参数
 *
 */

public class AcOpenInvoiceRequestBody implements Serializable{
    //发票模板
    private String invoiceModel;
    //表单实体 List
    private ArrayList<AcOpenInvoiceRequestSubBody> list;

    public String getInvoiceModel() {
        return invoiceModel;
    }

    /**
     * Null until setList is called.
     */
    public ArrayList<AcOpenInvoiceRequestSubBody> getList() {
        return list;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to it change this request.
     */
    public void setList(ArrayList<AcOpenInvoiceRequestSubBody> list) {
        this.list = list;
    }
}
