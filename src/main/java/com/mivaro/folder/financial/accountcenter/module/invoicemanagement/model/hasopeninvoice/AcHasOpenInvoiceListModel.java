/*
 * Wraps an opened-invoice list page: an outer status triple plus the finance field, which holds
 * the AcHasOpenInvoiceListBody with the rows and paging.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice;

import java.io.Serializable;

public class AcHasOpenInvoiceListModel implements Serializable {
	private String errorCode;
	private String errorMsg;
	/**
	 * Null until set, so callers reading rows should check it before calling getDataList; the
	 * outer flags and this body are stored separately.
	 */
	private AcHasOpenInvoiceListBody finance;
	private String returnFlag;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public AcHasOpenInvoiceListBody getFinance() {
		return finance;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setFinance(AcHasOpenInvoiceListBody finance) {
		this.finance = finance;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
}
