/*
 * Gathers the detail of one opened-invoice application: address, state and mail sub-objects,
 * invoice and settlement lists, and its own status triple.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;
import java.util.ArrayList;

public class AcHasOpenInvoiceDetailBody implements Serializable {
	public AddressMapBody addressMap;
	public ApplyStateMapBody applyStateMap;
	public String errorCode;
	public String errorMsg;
	/**
	 * Both this list and settlementList stay null until assigned.
	 */
	public ArrayList<InvoiceListBody> invoiceList;
	public String invoiceType;
	public MailInfoBody mailInfo;
	public String operBtn;
	public String returnFlag;
	public ArrayList<SettlementListBody> settlementList;
	public String taxpayerType;
}
