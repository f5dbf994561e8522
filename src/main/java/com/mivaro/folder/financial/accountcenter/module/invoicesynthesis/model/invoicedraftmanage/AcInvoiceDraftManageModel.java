/*
 * Outer response object for draft management: it holds a single AcInvoiceDraftManageBody, so
 * callers read the detail through getInvoiceDraftManage(), which returns null until
 * setInvoiceDraftManage has been called.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * AcInvoiceDraftManageModel 票据草稿管理output
 */
public class AcInvoiceDraftManageModel extends AcBaseBody {
	
	private AcInvoiceDraftManageBody invoiceDraftManage;

	public AcInvoiceDraftManageBody getInvoiceDraftManage() {
		return invoiceDraftManage;
	}

	public void setInvoiceDraftManage(AcInvoiceDraftManageBody invoiceDraftManage) {
		this.invoiceDraftManage = invoiceDraftManage;
	}
	
}
