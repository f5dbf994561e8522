/*
 * Holds one order line's data as plain strings: product code, name, link, price and quantity, the
 * shipping details of sender, express company and tracking number, delivery and arrival times,
 * status codes with their display texts, and invoice and taxpayer details, plus activity names and
 * pay items as lists. It has no logic of its own. Every field is read and written only through its
 * getter and setter, and each String field stays null until its setter runs. The checked flag is
 * the one primitive and defaults to false.
 */
package com.mivaro.fds.module.logistics.model;

import com.mivaro.fds.module.order.model.FDSOrderDetailPayItemList;

import java.io.Serializable;
import java.util.List;

/**
 * 购买的商品和的物流及详细列表
 **/
public class FDSOrderDetailLine implements Serializable {
	/**
	 * Kept as text rather than a boolean; nothing here checks or converts its value.
	 */
	private String needInvoiceFlag;
	/**
	 * Code and display text are separate fields, here and for distChannel, orderItemStatus,
	 * invoiceType and tmOrderFlag; setting one never updates the other, so whoever fills the
	 * object must keep each pair in step.
	 */
	private String orderItemBizType;
	private String orderItemBizTypeDesc;
	private String omsOrderItemNo;
	private String mobphoneNum;
	private String cmmdtyName;
	/**
	 * Price and sale quantity are held as text with no parsing or range check here, so a caller
	 * doing arithmetic must parse them and handle null, blank or non-numeric values itself.
	 */
	private String price;
	private String saleQty;
	/**
	 * A flag stored as a String, not a boolean; no value of it is interpreted in this class.
	 */
	private String isShowPrice;
	private String distChannelDesc;
	private String distChannel;
	private String cmmdtyCode;
	private String purchaseOrderCode;
	/** 收货凭证号 */
	private String receiveCode;
	/** 发货人 */
	private String sender;
	/** 发货人手机号 */
	private String senderTel;
	/** 快递公司名称 */
	private String expressCompanyName;
	/** 快递公司编码 */
	private String expressCompanyCode;
	/** 快递单号 */
	private String expressNo;
	/** 发货时间 */
	private String deliveryTime;
	/**
	 * Display text for tmOrderFlag, which is declared further down among the commented fields.
	 */
	private String tmOrderFlagDesc;
	private String orderItemStatus;
	/** 订单状态描述 */
	private String orderItemStatusDesc;
	/** 订单外部号码 */
	private String outerCode;
	/** 活动描述集合 */
	private List<String> activityNameList;
	/** 商品链接 */
	private String cmmdtyUrl;
	/** 交易码 */
	private String tmOrderFlag;
	/** 供应商编码 */
	private String suppliercode;
	/** 物流方式 */
	private String deliveryType;

	/** 配送时间 */
	private String receiptTime;
	/** 期望到货日期 */
	private String hopeArrivalTime;

    /** 开发票抬头 **/
	private String invoiceHead;
    /** 发票内容 **/
	private String invoiceContent;
	/**
	 * The invoice and taxpayer fields are independent strings, and nothing here ties their
	 * presence to needInvoiceFlag.
	 */
	private String invoiceType;
	private String invoiceTypeDesc;
	/**
	 * A mobile number and a phone number are kept separately, and each can be set on its own.
	 */
	private String taxpayerMobileNum;
	private String taxpayerName;
	private String taxpayerPhoneNum;
	private String taxpayerAddress;
	/**
	 * Another text flag whose values are not checked here.
	 */
	private String taxIfSend;
	/**
	 * The only primitive field, so it reads false, never null, until setChecked is called.
	 */
	private boolean checked;
	
	/**
	 * Null until setPayItemList is called; the getter and setter pass the list reference through,
	 * so changes made to the returned list show up in this object.
	 */
	private List<FDSOrderDetailPayItemList> payItemList;

	/**
	 * Returns the stored list itself, not a copy, and returns null if none was set.
	 */
	public List<String> getActivityNameList() {
		return activityNameList;
	}

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	public String getCmmdtyName() {
		return cmmdtyName;
	}

	public String getCmmdtyUrl() {
		return cmmdtyUrl;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	/**
	 * Returns null until set, like the other String getters, so a caller that calls equals on the
	 * result needs a null check first.
	 */
	public String getDeliveryType() {
		return deliveryType;
	}

	public String getDistChannel() {
		return distChannel;
	}

	public String getDistChannelDesc() {
		return distChannelDesc;
	}

	public String getExpressCompanyCode() {
		return expressCompanyCode;
	}

	public String getExpressCompanyName() {
		return expressCompanyName;
	}

	public String getExpressNo() {
		return expressNo;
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

	public String getInvoiceTypeDesc() {
		return invoiceTypeDesc;
	}

	public String getIsShowPrice() {
		return isShowPrice;
	}

	public String getMobphoneNum() {
		return mobphoneNum;
	}

	public String getNeedInvoiceFlag() {
		return needInvoiceFlag;
	}

	public String getOmsOrderItemNo() {
		return omsOrderItemNo;
	}

	public String getOrderItemBizType() {
		return orderItemBizType;
	}

	public String getOrderItemBizTypeDesc() {
		return orderItemBizTypeDesc;
	}

	public String getOrderItemStatus() {
		return orderItemStatus;
	}

	public String getOrderItemStatusDesc() {
		return orderItemStatusDesc;
	}

	public String getOuterCode() {
		return outerCode;
	}

	public List<FDSOrderDetailPayItemList> getPayItemList() {
		return payItemList;
	}

	public String getPrice() {
		return price;
	}

	public String getPurchaseOrderCode() {
		return purchaseOrderCode;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	public String getSaleQty() {
		return saleQty;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderTel() {
		return senderTel;
	}

	public String getSuppliercode() {
		return suppliercode;
	}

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

	public String getTmOrderFlag() {
		return tmOrderFlag;
	}

	public String getTmOrderFlagDesc() {
		return tmOrderFlagDesc;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Stores the caller's list as is, so later changes through either reference affect both.
	 */
	public void setActivityNameList(List<String> activityNameList) {
		this.activityNameList = activityNameList;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}

	public void setCmmdtyName(String cmmdtyName) {
		this.cmmdtyName = cmmdtyName;
	}

	public void setCmmdtyUrl(String cmmdtyUrl) {
		this.cmmdtyUrl = cmmdtyUrl;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setDistChannel(String distChannel) {
		this.distChannel = distChannel;
	}

	public void setDistChannelDesc(String distChannelDesc) {
		this.distChannelDesc = distChannelDesc;
	}

	public void setExpressCompanyCode(String expressCompanyCode) {
		this.expressCompanyCode = expressCompanyCode;
	}

	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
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

	public void setInvoiceTypeDesc(String invoiceTypeDesc) {
		this.invoiceTypeDesc = invoiceTypeDesc;
	}

	public void setIsShowPrice(String isShowPrice) {
		this.isShowPrice = isShowPrice;
	}

	public void setMobphoneNum(String mobphoneNum) {
		this.mobphoneNum = mobphoneNum;
	}

	public void setNeedInvoiceFlag(String needInvoiceFlag) {
		this.needInvoiceFlag = needInvoiceFlag;
	}

	public void setOmsOrderItemNo(String omsOrderItemNo) {
		this.omsOrderItemNo = omsOrderItemNo;
	}

	public void setOrderItemBizType(String orderItemBizType) {
		this.orderItemBizType = orderItemBizType;
	}

	public void setOrderItemBizTypeDesc(String orderItemBizTypeDesc) {
		this.orderItemBizTypeDesc = orderItemBizTypeDesc;
	}

	public void setOrderItemStatus(String orderItemStatus) {
		this.orderItemStatus = orderItemStatus;
	}

	public void setOrderItemStatusDesc(String orderItemStatusDesc) {
		this.orderItemStatusDesc = orderItemStatusDesc;
	}

	public void setOuterCode(String outerCode) {
		this.outerCode = outerCode;
	}

	/**
	 * Same reference handling as setActivityNameList: no copy is made and null is accepted.
	 */
	public void setPayItemList(List<FDSOrderDetailPayItemList> payItemList) {
		this.payItemList = payItemList;
	}

	public void setPrice(String price) {
		this.price = price;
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

	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderTel(String senderTel) {
		this.senderTel = senderTel;
	}

	public void setSuppliercode(String suppliercode) {
		this.suppliercode = suppliercode;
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

	public void setTmOrderFlag(String tmOrderFlag) {
		this.tmOrderFlag = tmOrderFlag;
	}

	public void setTmOrderFlagDesc(String tmOrderFlagDesc) {
		this.tmOrderFlagDesc = tmOrderFlagDesc;
	}
	

}
