/*
 * Wraps a detail reply: an outer status triple plus a finance field holding the
 * AcHasOpenInvoiceDetailBody, which has a status triple of its own.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class AcHasOpenInvoiceDetailModel implements Serializable {
	public String errorCode;
	public String errorMsg;
	/**
	 * Null until set, and the inner and outer flags are separate fields, so a reader should check
	 * both levels.
	 */
	public AcHasOpenInvoiceDetailBody finance;
	public String returnFlag;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public AcHasOpenInvoiceDetailBody getFinance() {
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

	public void setFinance(AcHasOpenInvoiceDetailBody finance) {
		this.finance = finance;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
}
