/*
 * Outer response object for the template list: it wraps one AcInvoiceModelBody, so the entries are
 * reached through getInvoiceModelList() and then getInvoiceList().
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * AcInvoiceModelListModel 票据模板配置查询output
 */
public class AcInvoiceModelListModel extends AcBaseBody {
	
	private AcInvoiceModelBody invoiceModelList;

	public AcInvoiceModelBody getInvoiceModelList() {
		return invoiceModelList;
	}

	public void setInvoiceModelList(AcInvoiceModelBody invoiceModelList) {
		this.invoiceModelList = invoiceModelList;
	}
	
}
