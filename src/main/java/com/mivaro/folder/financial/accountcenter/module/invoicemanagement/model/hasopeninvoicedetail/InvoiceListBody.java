/*
 * Describes one issued invoice entry, with amount and tax rate kept as strings, so callers parse
 * them before any calculation.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class InvoiceListBody implements Serializable {
	public String invoiceAmount;
	public String invoiceCode;
	public String invoiceNum;
	public String serviceName;
	public String serviceType;
	public String taxRate;
}
