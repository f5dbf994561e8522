/*
 * Holds a settlement request: service and seller text, taxpayer and invoice type, a tax-included
 * flag, a list of account-number maps and a list of registerInvoiceBody tax entries. Every field
 * is reached through a getter and setter pair, and the setters store the given references
 * directly, so later changes by the caller stay visible here.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class settlementRequestBody implements Serializable{
	private String serviceType;
	private String serviceName;
	private String sellerName;
	private String taxpayerType;//	纳税人类型
	private String invoiceType;//	开票类型
	private String hasTax;//	是否含税
	/**
	 * Starts as an empty list, so getAccountNumberList returns non-null unless null is passed to
	 * the setter. The getter returns the live list, so callers may add entries to it directly.
	 */
	private List<HashMap<String,String>> accountNumberList = new ArrayList<>();
	/**
	 * Unlike accountNumberList, this stays null until setTaxList is called.
	 */
	private List<registerInvoiceBody> taxList;

	public settlementRequestBody() {
	}
	public List<HashMap<String, String>> getAccountNumberList() {
		return accountNumberList;
	}
	public String getHasTax() {
		return hasTax;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	public String getSellerName() {
		return sellerName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceType() {
		return serviceType;
	}
	public List<registerInvoiceBody> getTaxList() {
		return taxList;
	}
	public String getTaxpayerType() {
		return taxpayerType;
	}
	public void setAccountNumberList(List<HashMap<String, String>> accountNumberList) {
		this.accountNumberList = accountNumberList;
	}
	public void setHasTax(String hasTax) {
		this.hasTax = hasTax;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setTaxList(List<registerInvoiceBody> taxList) {
		this.taxList = taxList;
	}

	public void setTaxpayerType(String taxpayerType) {
		this.taxpayerType = taxpayerType;
	}
}
