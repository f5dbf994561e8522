/*
 * Bean for one purchase-order line: order and sales numbers with their line numbers, product,
 * quantities, price, dates, and line and delivery status codes with their descriptions. Every
 * business value is kept as a String, so any arithmetic or date handling needs the caller to parse
 * it. Three booleans beside them hold selection state for a status toggle, a delayed-delivery
 * confirmation and a satisfaction confirmation. These flags start false and appear in toString,
 * but nothing in this class ties them to the String fields.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetailBodyList implements Serializable {

	private String orderCode;//采购订单号
	private String itemNo;//采购订单号行号
	private String sapnum;//销售订单号
	private String sapnumItem;//销售订单行号
	private String buyerProductCode;//商品编码
	private String buyerProductName;//商品名称
	/**
	 * The quantity is text, so comparing it with receivedQty means parsing both, and null or empty
	 * values must be handled before that.
	 */
	private String orderQty;//订货数量
	private String unitPrice;//单价
	private String deliveryDate;//要求交货日期
	/**
	 * This status code is paired with the readable itemStatusDesc. The two are set separately, so
	 * nothing here keeps them consistent.
	 */
	private String itemStatus;//行状态
	private String itemStatusDesc;//行状态描述
	private String plantName;//送货工厂名称
	private String receivedQty;//收货数量
	/**
	 * Same code and description pairing as itemStatus, here with itemDeliveryStatusDesc.
	 */
	private String itemDeliveryStatus;// 送货状态
	private String itemDeliveryStatusDesc;// 送货状态提示
	/**
	 * deliveryConfirmation and confirmDeliveryDate are separate Strings, and setting one does not
	 * update the other.
	 */
	private String deliveryConfirmation;// 送货状态确认
	private String confirmDeliveryDate;// 确认送货时间

	/**
	 * Primitive flags, so all three are false on construction.
	 */
	private boolean isChecked; // 记录状态的按钮是否选中
	private boolean isDelayedDeliveryChecked; // 记录延迟送货确认按钮是否选中
	private boolean isSatisfactionConfirmationChecked; // 记录满意度确认按钮是否选中

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getSapnum() {
		return sapnum;
	}

	public void setSapnum(String sapnum) {
		this.sapnum = sapnum;
	}

	public String getSapnumItem() {
		return sapnumItem;
	}

	public void setSapnumItem(String sapnumItem) {
		this.sapnumItem = sapnumItem;
	}

	public String getBuyerProductCode() {
		return buyerProductCode;
	}

	public void setBuyerProductCode(String buyerProductCode) {
		this.buyerProductCode = buyerProductCode;
	}

	public String getBuyerProductName() {
		return buyerProductName;
	}

	public void setBuyerProductName(String buyerProductName) {
		this.buyerProductName = buyerProductName;
	}

	public String getOrderQty() {
		return orderQty;
	}

	public void setOrderQty(String orderQty) {
		this.orderQty = orderQty;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public String getItemStatusDesc() {
		return itemStatusDesc;
	}

	public void setItemStatusDesc(String itemStatusDesc) {
		this.itemStatusDesc = itemStatusDesc;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	/**
	 * The bean accessors drop the is prefix, so under JavaBeans naming this property is checked,
	 * not isChecked. The same holds for the other two flags, so tools that use this naming see the
	 * shorter names.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getReceivedQty() {
		return receivedQty;
	}

	public void setReceivedQty(String receivedQty) {
		this.receivedQty = receivedQty;
	}

	public String getItemDeliveryStatus() {
		return itemDeliveryStatus;
	}

	public void setItemDeliveryStatus(String itemDeliveryStatus) {
		this.itemDeliveryStatus = itemDeliveryStatus;
	}

	public String getItemDeliveryStatusDesc() {
		return itemDeliveryStatusDesc;
	}

	public void setItemDeliveryStatusDesc(String itemDeliveryStatusDesc) {
		this.itemDeliveryStatusDesc = itemDeliveryStatusDesc;
	}

	public String getDeliveryConfirmation() {
		return deliveryConfirmation;
	}

	public void setDeliveryConfirmation(String deliveryConfirmation) {
		this.deliveryConfirmation = deliveryConfirmation;
	}

	public String getConfirmDeliveryDate() {
		return confirmDeliveryDate;
	}

	public void setConfirmDeliveryDate(String confirmDeliveryDate) {
		this.confirmDeliveryDate = confirmDeliveryDate;
	}

	public boolean isDelayedDeliveryChecked() {
		return isDelayedDeliveryChecked;
	}

	public void setDelayedDeliveryChecked(boolean delayedDeliveryChecked) {
		isDelayedDeliveryChecked = delayedDeliveryChecked;
	}

	public boolean isSatisfactionConfirmationChecked() {
		return isSatisfactionConfirmationChecked;
	}

	public void setSatisfactionConfirmationChecked(boolean satisfactionConfirmationChecked) {
		isSatisfactionConfirmationChecked = satisfactionConfirmationChecked;
	}

	/**
	 * Lists all twenty fields: the seventeen Strings in declaration order, then the three flags.
	 */
	@Override
	public String toString() {
		return "SPOrderDetailBodyList{" +
				"orderCode='" + orderCode + '\'' +
				", itemNo='" + itemNo + '\'' +
				", sapnum='" + sapnum + '\'' +
				", sapnumItem='" + sapnumItem + '\'' +
				", buyerProductCode='" + buyerProductCode + '\'' +
				", buyerProductName='" + buyerProductName + '\'' +
				", orderQty='" + orderQty + '\'' +
				", unitPrice='" + unitPrice + '\'' +
				", deliveryDate='" + deliveryDate + '\'' +
				", itemStatus='" + itemStatus + '\'' +
				", itemStatusDesc='" + itemStatusDesc + '\'' +
				", plantName='" + plantName + '\'' +
				", receivedQty='" + receivedQty + '\'' +
				", itemDeliveryStatus='" + itemDeliveryStatus + '\'' +
				", itemDeliveryStatusDesc='" + itemDeliveryStatusDesc + '\'' +
				", deliveryConfirmation='" + deliveryConfirmation + '\'' +
				", confirmDeliveryDate='" + confirmDeliveryDate + '\'' +
				", isChecked=" + isChecked +
				", isDelayedDeliveryChecked=" + isDelayedDeliveryChecked +
				", isSatisfactionConfirmationChecked=" + isSatisfactionConfirmationChecked +
				'}';
	}
}
