/*
 * Carries the parameters of an opened-invoice list query: an account number, an invoice number and
 * the page to fetch.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice;

import java.io.Serializable;

public class AcHasOpenInvoiceRequestBody implements Serializable {


	private String accountNumber;
	private String invoiceNum;
	/**
	 * pageNo and pageSize are strings, mirroring the paging fields returned in
	 * AcHasOpenInvoiceListBody, and no range or format is checked here.
	 */
	private String pageNo;
	private String pageSize;
	public String getAccountNumber() {
		return accountNumber;
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public String getPageNo() {
		return pageNo;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
