/*
 * Models one row of an opened-invoice application list, as held in the dataList of
 * AcHasOpenInvoiceListBody. Every field is a String with a plain getter and setter, so no value is
 * checked or converted here. The applyType and billingApplySerial fields match the two fields of
 * AcHasOpenInvoiceDetailRequestBody by name and type, so a row can supply the values for a detail
 * lookup.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice;

import java.io.Serializable;

public class AcHasOpenInvoiceBody implements Serializable {
	private String applyType;
	private String billingApplySerial;
	private String shopNameBill;
	private String applyStateDesc;
	private String serviceName;
	private String submitTime;
	/**
	 * applyState sits beside applyStateDesc, but each has its own setter, so nothing here keeps
	 * the code and its description consistent.
	 */
	private String applyState;
	private String operBtn;
	private String serviceType;
	/**
	 * Kept as text, so any sum or comparison needs the caller to parse it first; a null or
	 * non-numeric value is stored as given.
	 */
	private String chargeAmount;
	private String accountNumber;
	public String getAccountNumber() {
		return accountNumber;

	}
	public String getApplyState() {
		return applyState;
	}
	public String getApplyStateDesc() {
		return applyStateDesc;
	}
	public String getApplyType() {
		return applyType;
	}
	public String getBillingApplySerial() {
		return billingApplySerial;
	}
	public String getChargeAmount() {
		return chargeAmount;
	}
	public String getOperBtn() {
		return operBtn;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceType() {
		return serviceType;
	}
	public String getShopNameBill() {
		return shopNameBill;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}
	public void setApplyStateDesc(String applyStateDesc) {
		this.applyStateDesc = applyStateDesc;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public void setBillingApplySerial(String billingApplySerial) {
		this.billingApplySerial = billingApplySerial;
	}
	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public void setOperBtn(String operBtn) {
		this.operBtn = operBtn;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setShopNameBill(String shopNameBill) {
		this.shopNameBill = shopNameBill;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

}
