/*
 * One template entry, pairing the template code with its name; both are plain strings with no
 * checks, and the no-argument constructor leaves both null until their setters run.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import java.io.Serializable;

/**
 * AcInvoiceModelListBody 票据模板配置查询mid field
 */
public class AcInvoiceModelListBody implements Serializable {
	
	private String invoiceModel;
	private String invoiceModelName;
	
	public AcInvoiceModelListBody() {
		super();
	}
	public String getInvoiceModel() {
		return invoiceModel;
	}
	public String getInvoiceModelName() {
		return invoiceModelName;
	}
	public void setInvoiceModel(String invoiceModel) {
		this.invoiceModel = invoiceModel;
	}
	public void setInvoiceModelName(String invoiceModelName) {
		this.invoiceModelName = invoiceModelName;
	}
	
}
