/*
 * Input for a draft query, which carries only the invoice template code; the code stays null until
 * setInvoiceModel runs.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import java.io.Serializable;

/**
 * AcInvoiceDraftQueryRequestBody 票据草稿查询input field
 */
public class AcInvoiceDraftQueryRequestBody implements Serializable {
	
	private String invoiceModel;

	public String getInvoiceModel() {
		return invoiceModel;
	}

	public void setInvoiceModel(String invoiceModel) {
		this.invoiceModel = invoiceModel;
	}
	
}
