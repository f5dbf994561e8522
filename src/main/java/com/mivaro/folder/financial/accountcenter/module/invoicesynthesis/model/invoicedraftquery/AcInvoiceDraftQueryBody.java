/*
 * Middle layer of the draft-query response: it holds the list of draft rows, and
 * AcInvoiceDraftQueryModel wraps one instance of it.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

import java.util.ArrayList;

/**
 * AcInvoiceDraftQueryBody 票据草稿查询output field
 */
public class AcInvoiceDraftQueryBody extends AcBaseBody {
	
	/**
	 * Stays null, not empty, until setInvoiceList runs.
	 */
	private ArrayList<AcInvoiceDraftQueryListBody> invoiceList;

	public ArrayList<AcInvoiceDraftQueryListBody> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(ArrayList<AcInvoiceDraftQueryListBody> invoiceList) {
		this.invoiceList = invoiceList;
	}
	
}
