/*
 * Wraps a cancel reply: an outer status triple plus a finance field holding an
 * AcHasOpenInvoiceCancelBody with its own triple.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel;

import java.io.Serializable;

/**
 * The fields are public and also have getters and setters, so they can be written either way with
 * the same effect.
 */
public class AcHasOpenInvoiceCancelModel implements Serializable {
	public String errorCode;
	public String errorMsg;
	public AcHasOpenInvoiceCancelBody finance;
	public String returnFlag;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public AcHasOpenInvoiceCancelBody getFinance() {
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

	public void setFinance(AcHasOpenInvoiceCancelBody finance) {
		this.finance = finance;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
}
