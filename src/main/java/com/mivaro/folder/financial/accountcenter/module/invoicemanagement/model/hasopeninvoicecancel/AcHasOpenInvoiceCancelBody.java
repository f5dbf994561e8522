/*
 * Holds the status triple of a cancel reply as public fields with no accessors.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel;

import java.io.Serializable;

public class AcHasOpenInvoiceCancelBody implements Serializable {
	public String errorCode;
	public String errorMsg;
	public String returnFlag;
}
