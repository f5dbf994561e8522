/*
 * Holds the express carrier, tracking number and remark for a mailed invoice.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class MailInfoBody implements Serializable {
	public String sendExpress;
	public String sendExpressNum;
	public String sendRemark;
}
