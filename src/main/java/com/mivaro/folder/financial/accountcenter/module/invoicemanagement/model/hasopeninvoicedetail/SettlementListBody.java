/*
 * Describes one settlement line by month, service, code and amount, with the amount kept as text.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class SettlementListBody implements Serializable {
	public String chargeMonth;
	public String serviceName;
	public String serviceType;
	public String settlementAmount;
	public String settlementCode;
}
