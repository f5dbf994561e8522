/*
 * Identifies the application to load in detail by its apply type and billing serial, the same two
 * names carried by each AcHasOpenInvoiceBody row.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class AcHasOpenInvoiceDetailRequestBody implements Serializable {
	public String applyType;
	public String billingApplySerial;
	public String getApplyType() {
		return applyType;
	}
	public String getBillingApplySerial() {
		return billingApplySerial;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public void setBillingApplySerial(String billingApplySerial) {
		this.billingApplySerial = billingApplySerial;
	}
}
