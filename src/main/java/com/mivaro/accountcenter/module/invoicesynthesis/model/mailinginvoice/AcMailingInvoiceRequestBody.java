/*
 * Serializable request body for mailing invoices. It holds the list of invoices being sent, plus
 * one express number and one express company code shared by all of them.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.mailinginvoice;

import java.io.Serializable;
import java.util.ArrayList;

public class AcMailingInvoiceRequestBody implements Serializable{
    /**
     * A single mailCode and mailCompanyCode cover the whole invoiceList, so one request describes
     * one shipment.
     */
    private ArrayList<InvoiceListBody> invoiceList; //金额管理解析后的json数组
    private String mailCode;  //快递号
    private String mailCompanyCode; //快递公司代码

    public ArrayList<InvoiceListBody>  getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<InvoiceListBody> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public String getMailCode() {
        return mailCode;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public String getMailCompanyCode() {
        return mailCompanyCode;
    }

    public void setMailCompanyCode(String mailCompanyCode) {
        this.mailCompanyCode = mailCompanyCode;
    }
}
