/*
 * Holds the invoice-related data of one order item: item and purchase references, a pickup code,
 * expected, shipping and receipt times, invoice settings, taxpayer contact data and a list of
 * payment entries. The field names match those in FDSOrderDetailLine, but the payment list uses
 * the payItem element type rather than FDSOrderDetailPayItemList. Because the two list types are
 * incompatible, a list from one class cannot be passed to the other's setter without converting
 * it. Every value is stored and returned as is.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, serializing an instance also serializes payItemList, so its
 * elements must be serializable too.
 */
public class InvoiceDetail implements Serializable{
	/** 交易中心子单号 */
	private String omsOrderItemNo;
	/** 采购单编号 */
	private String purchaseOrderCode;
	/** 提货码 */
	private String receiveCode;
	/** 希望到货时间 */
	private String hopeArrivalTime;
	/** 发货时间 */
	private String deliveryTime;
	/** 收货时间 */
	private String receiptTime;
	
	/**
	 * Has no descriptive comment. The flag is a String stored as given, and the invoice and
	 * taxpayer fields after it are kept whatever value it holds.
	 */
	private String needInvoiceFlag;
	/** 发票类型 */
	private String invoiceType;
	/** 发票抬头 */
	private String invoiceHead;
	/** 发票内容 */
	private String invoiceContent;
	/** 纳税人名称 */
	private String taxpayerName;
	/** 纳税人电话 */
	private String taxpayerPhoneNum;
	/** 纳税人手机 */
	private String taxpayerMobileNum;
	/** 纳税人地址 */
	private String taxpayerAddress;
	/** 发票是否是纳税人寄出  */
	private String taxIfSend;
	
	/**
	 * getPayItemList and setPayItemList pass this list reference through without copying, so edits
	 * made by either side are shared.
	 */
	private List<payItem> payItemList;

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getHopeArrivalTime() {
		return hopeArrivalTime;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public String getInvoiceHead() {
		return invoiceHead;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getNeedInvoiceFlag() {
		return needInvoiceFlag;
	}

	public String getOmsOrderItemNo() {
		return omsOrderItemNo;
	}

	public List<payItem> getPayItemList() {
		return payItemList;
	}

	public String getPurchaseOrderCode() {
		return purchaseOrderCode;
	}

	/**
	 * The times in this class are unparsed Strings. Parse them before comparing or formatting, and
	 * expect null when unset.
	 */
	public String getReceiptTime() {
		return receiptTime;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	/**
	 * A String flag, not a boolean; this class gives no meaning to its values.
	 */
	public String getTaxIfSend() {
		return taxIfSend;
	}

	public String getTaxpayerAddress() {
		return taxpayerAddress;
	}

	public String getTaxpayerMobileNum() {
		return taxpayerMobileNum;
	}

	public String getTaxpayerName() {
		return taxpayerName;
	}

	public String getTaxpayerPhoneNum() {
		return taxpayerPhoneNum;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setHopeArrivalTime(String hopeArrivalTime) {
		this.hopeArrivalTime = hopeArrivalTime;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setNeedInvoiceFlag(String needInvoiceFlag) {
		this.needInvoiceFlag = needInvoiceFlag;
	}

	public void setOmsOrderItemNo(String omsOrderItemNo) {
		this.omsOrderItemNo = omsOrderItemNo;
	}

	public void setPayItemList(List<payItem> payItemList) {
		this.payItemList = payItemList;
	}

	public void setPurchaseOrderCode(String purchaseOrderCode) {
		this.purchaseOrderCode = purchaseOrderCode;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}

	public void setTaxIfSend(String taxIfSend) {
		this.taxIfSend = taxIfSend;
	}

	public void setTaxpayerAddress(String taxpayerAddress) {
		this.taxpayerAddress = taxpayerAddress;
	}

	public void setTaxpayerMobileNum(String taxpayerMobileNum) {
		this.taxpayerMobileNum = taxpayerMobileNum;
	}

	public void setTaxpayerName(String taxpayerName) {
		this.taxpayerName = taxpayerName;
	}

	public void setTaxpayerPhoneNum(String taxpayerPhoneNum) {
		this.taxpayerPhoneNum = taxpayerPhoneNum;
	}

	/**
	 * Prints fields in declaration order with String values in single quotes, so an unset
	 * taxpayerName shows as taxpayerName='null'. payItemList prints through the list's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "InvoiceDetail{" +
				"omsOrderItemNo='" + omsOrderItemNo + '\'' +
				", purchaseOrderCode='" + purchaseOrderCode + '\'' +
				", receiveCode='" + receiveCode + '\'' +
				", hopeArrivalTime='" + hopeArrivalTime + '\'' +
				", deliveryTime='" + deliveryTime + '\'' +
				", receiptTime='" + receiptTime + '\'' +
				", needInvoiceFlag='" + needInvoiceFlag + '\'' +
				", invoiceType='" + invoiceType + '\'' +
				", invoiceHead='" + invoiceHead + '\'' +
				", invoiceContent='" + invoiceContent + '\'' +
				", taxpayerName='" + taxpayerName + '\'' +
				", taxpayerPhoneNum='" + taxpayerPhoneNum + '\'' +
				", taxpayerMobileNum='" + taxpayerMobileNum + '\'' +
				", taxpayerAddress='" + taxpayerAddress + '\'' +
				", taxIfSend='" + taxIfSend + '\'' +
				", payItemList=" + payItemList +
				'}';
	}
}
