/*
 * Outer response object for a draft query: it wraps one AcInvoiceDraftQueryBody, giving the path
 * model, then body, then the list of AcInvoiceDraftQueryListBody rows.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * AcInvoiceDraftQueryModel 票据草稿查询output
 */
public class AcInvoiceDraftQueryModel extends AcBaseBody {
	
	private AcInvoiceDraftQueryBody invoiceDraftQuery;

	public AcInvoiceDraftQueryBody getInvoiceDraftQuery() {
		return invoiceDraftQuery;
	}

	public void setInvoiceDraftQuery(AcInvoiceDraftQueryBody invoiceDraftQuery) {
		this.invoiceDraftQuery = invoiceDraftQuery;
	}
	
}
