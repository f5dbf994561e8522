/*
 * Describes one draft invoice row inside the list held by AcInvoiceDraftQueryBody. It has the same
 * invoice fields as AcInvoiceDraftManageRequestBody except operateType and comments, so the eleven
 * shared fields can be copied one by one into a request, with those two set separately.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery;

import java.io.Serializable;

/**
 * AcInvoiceDraftQueryListBody 票据草稿查询mid field
 */
public class AcInvoiceDraftQueryListBody implements Serializable{
	/**
	 * Every value, including qty, the amounts and taxRate, is text; no format or range is enforced
	 * here, so callers must parse the values themselves and handle null.
	 */
	private String buyerTaxpayerNo;
	private String invoiceCode;
	private String invoiceDate;
	private String invoiceModel;
	private String invoiceNum;
	private String invoiceType;
	private String qty;
	private String sellerTaxpayerNo;
	private String taxAmount;
	private String taxRate;
	private String totalAmount;
	
	/**
	 * A public no-argument constructor lets the row be created empty and then filled through its
	 * setters.
	 */
	public AcInvoiceDraftQueryListBody() {
		super();
	}
	public String getBuyerTaxpayerNo() {
		return buyerTaxpayerNo;
	}
	public String getInvoiceCode() {
		return invoiceCode;
	}
	public String getInvoiceDate() {
		return invoiceDate;
	}
	public String getInvoiceModel() {
		return invoiceModel;
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	public String getQty() {
		return qty;
	}
	public String getSellerTaxpayerNo() {
		return sellerTaxpayerNo;
	}
	public String getTaxAmount() {
		return taxAmount;
	}
	public String getTaxRate() {
		return taxRate;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setBuyerTaxpayerNo(String buyerTaxpayerNo) {
		this.buyerTaxpayerNo = buyerTaxpayerNo;
	}
	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public void setInvoiceModel(String invoiceModel) {
		this.invoiceModel = invoiceModel;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public void setSellerTaxpayerNo(String sellerTaxpayerNo) {
		this.sellerTaxpayerNo = sellerTaxpayerNo;
	}
	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	
}
