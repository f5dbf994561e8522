/*
 * Carries the result of one draft-management call: the invoice code, template, number and supplier
 * code, on top of whatever AcBaseBody adds. AcInvoiceDraftManageModel wraps one instance of it
 * under its invoiceDraftManage field.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * AcInvoiceDraftManageBody 票据草稿管理output field
 */
public class AcInvoiceDraftManageBody extends AcBaseBody {
	
	/**
	 * All four fields are plain strings with no checks, and each stays null until its setter runs.
	 */
	private String invoiceCode;
	private String invoiceModel;
	private String invoiceNum;
	private String supplierCode;
	
	public String getInvoiceCode() {
		return invoiceCode;
	}
	public String getInvoiceModel() {
		return invoiceModel;
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}
	public void setInvoiceModel(String invoiceModel) {
		this.invoiceModel = invoiceModel;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	
}
