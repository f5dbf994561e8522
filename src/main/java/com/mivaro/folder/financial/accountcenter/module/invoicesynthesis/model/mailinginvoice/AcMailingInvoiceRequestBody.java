/*
 * Request payload for mailing invoices. It pairs a list of InvoiceListBody entries with two code
 * strings, mailCode and mailCompanyCode, and all three are plain fields with getters and setters.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 寄送发票请求参数
 *
 */

public class AcMailingInvoiceRequestBody implements Serializable {
    /**
     * Null until setInvoiceList is called. The setter keeps the caller's list itself, not a copy.
     */
    private ArrayList<InvoiceListBody> invoiceList;
    private String mailCode;
    /**
     * Plain string with no check against any list of company codes.
     */
    private String mailCompanyCode;


    public ArrayList<InvoiceListBody> getInvoiceList() {
        return invoiceList;
    }

    public String getMailCode() {
        return mailCode;
    }

    public String getMailCompanyCode() {
        return mailCompanyCode;
    }

    public void setInvoiceList(ArrayList<InvoiceListBody> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public void setMailCompanyCode(String mailCompanyCode) {
        this.mailCompanyCode = mailCompanyCode;
    }
}
