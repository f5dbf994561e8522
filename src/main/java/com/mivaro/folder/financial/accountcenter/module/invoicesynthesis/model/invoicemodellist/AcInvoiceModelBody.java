/*
 * Middle layer of the template-list response: it holds the list of template entries and is itself
 * wrapped by AcInvoiceModelListModel under invoiceModelList.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

import java.util.ArrayList;

/**
 * AcInvoiceModelBody 票据模板配置查询output field
 */
public class AcInvoiceModelBody extends AcBaseBody {
	
	private ArrayList<AcInvoiceModelListBody> invoiceList;

	public ArrayList<AcInvoiceModelListBody> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(ArrayList<AcInvoiceModelListBody> invoiceList) {
		this.invoiceList = invoiceList;
	}
	
}
