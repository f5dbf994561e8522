/*
 * Carries the three public text fields of a cancellation request, none of them validated.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel;

import java.io.Serializable;

public class AcHasOpenInvoiceCancelRequestBody implements Serializable {
	public String businessNum;
	public String operType;
	public String serviceType;
}
