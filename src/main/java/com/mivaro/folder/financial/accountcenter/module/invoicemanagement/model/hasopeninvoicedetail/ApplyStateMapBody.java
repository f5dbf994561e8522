/*
 * Records an application's state code and descriptions with its submit, pay, send, success, fail
 * and close times, all kept as unparsed strings.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class ApplyStateMapBody implements Serializable {
	public String applyState;
	public String applyStateDesc;
	public String closeTime;
	public String eppPayTime;
	public String failTime;
	public String sendTime;
	public String sendTime4No;
	public String stateDesc;
	public String submitTime;
	public String successTime;
}
