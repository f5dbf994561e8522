/*
 * Holds the input fields of a draft-management request and turns them into URL query strings. All
 * thirteen values, amounts and rates included, are kept as text and are never parsed or checked
 * here. toEditString writes every field, while toNewString writes only four, so the method a
 * caller picks decides how much of the request reaches the query.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftmanage;

import java.io.Serializable;

/**
 * AcInvoiceDraftManageRequestBody 票据草稿管理input field
 */
public class AcInvoiceDraftManageRequestBody implements Serializable {
	
	/**
	 * Fields are declared in alphabetical order, which does not match the order either query
	 * builder writes them in.
	 */
	private String buyerTaxpayerNo;
	private String comments;
	private String invoiceCode;
	private String invoiceDate;
	private String invoiceModel;
	private String invoiceNum;
	private String invoiceType;
	/**
	 * Both query builders send operateType, which most fields here do not share.
	 */
	private String operateType;
	private String qty;
	private String sellerTaxpayerNo;
	private String taxAmount;
	private String taxRate;
	private String totalAmount;
	
	public String getBuyerTaxpayerNo() {
		return buyerTaxpayerNo;
	}
	public String getComments() {
		return comments;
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
	public String getOperateType() {
		return operateType;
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
	public void setComments(String comments) {
		this.comments = comments;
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
	public void setOperateType(String operateType) {
		this.operateType = operateType;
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
	
	/**
	 * Builds the query in a fixed order starting at invoiceNum, with a leading question mark so
	 * the result can follow a path directly. Values go in exactly as held, and a null field
	 * becomes the text null, e.g. invoiceNum=null.
	 */
	public String toEditString() {
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append("?invoiceNum=").append(invoiceNum)
    				 .append("&invoiceCode=").append(invoiceCode)
    			     .append("&invoiceModel=").append(invoiceModel)
    			     .append("&invoiceType=").append(invoiceType)
    			     .append("&invoiceDate=").append(invoiceDate)
    			     .append("&qty=").append(qty)
    			     .append("&totalAmount=").append(totalAmount)
    			     .append("&taxAmount=").append(taxAmount)
    			     .append("&taxRate=").append(taxRate)
    			     .append("&buyerTaxpayerNo=").append(buyerTaxpayerNo)
    			     .append("&sellerTaxpayerNo=").append(sellerTaxpayerNo)
    			     .append("&operateType=").append(operateType)
    			     .append("&comments=").append(comments);
		return stringBuilder.toString();
	}
	
	/**
	 * Keeps only sellerTaxpayerNo, operateType, taxRate and comments, in that order; for values
	 * S1, X, 0.13 and ok the result is
	 * ?sellerTaxpayerNo=S1&operateType=X&taxRate=0.13&comments=ok. The other nine fields are left
	 * out even when set.
	 */
	public String toNewString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("?sellerTaxpayerNo=").append(sellerTaxpayerNo)
					 .append("&operateType=").append(operateType)
					 .append("&taxRate=").append(taxRate)
					 .append("&comments=").append(comments);
		return stringBuilder.toString();
	}
	
}
