/*
 * Holds the registration, bank and tax certificate text of the invoiced shop as six public String
 * fields.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class AddressMapBody implements Serializable {
	public String invoiceBankAcctno;
	public String invoiceBankName;
	public String regAddress;
	public String regPhone;
	public String shopName;
	public String taxRgCerti;
}
