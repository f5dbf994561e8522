/*
 * Bean for one receipt row: the order and its item, the receipt code and item, a vendor reference,
 * the sales number and item, product code and name, received and rejected quantities, a total
 * price and the plant. All are Strings with plain getters and setters, and there is no logic
 * beyond toString.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPReceiptListInfoBody implements Serializable {
	private String orderCode;
	private String receivedCode;
	private String receivedItem;
	private String vendorRefNo;
	/**
	 * This field is named orderItem here, while the order-line bean uses itemNo, so code that
	 * joins the two must map these names explicitly.
	 */
	private String orderItem;
	private String sapnum;
	private String sapnumItem;
	/**
	 * productCode and productName lack the buyer prefix that the line bean uses for its product
	 * fields.
	 */
	private String productCode;
	/**
	 * The received and rejected quantities are text, so any total or difference needs both parsed,
	 * with null or empty handled first.
	 */
	private String rcptQty;
	private String rejectQty;
	/**
	 * Only this sum is held here, with no unit price beside it.
	 */
	private String sumPrice;
	private String productName;
	private String plantName;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getReceivedCode() {
		return receivedCode;
	}

	public void setReceivedCode(String receivedCode) {
		this.receivedCode = receivedCode;
	}

	public String getReceivedItem() {
		return receivedItem;
	}

	public void setReceivedItem(String receivedItem) {
		this.receivedItem = receivedItem;
	}

	public String getVendorRefNo() {
		return vendorRefNo;
	}

	public void setVendorRefNo(String vendorRefNo) {
		this.vendorRefNo = vendorRefNo;
	}

	public String getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(String orderItem) {
		this.orderItem = orderItem;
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

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getRcptQty() {
		return rcptQty;
	}

	public void setRcptQty(String rcptQty) {
		this.rcptQty = rcptQty;
	}

	public String getRejectQty() {
		return rejectQty;
	}

	public void setRejectQty(String rejectQty) {
		this.rejectQty = rejectQty;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	/**
	 * Lists all thirteen fields in declaration order.
	 */
	@Override
	public String toString() {
		return "SPReceiptListInfoBody{" +
				"orderCode='" + orderCode + '\'' +
				", receivedCode='" + receivedCode + '\'' +
				", receivedItem='" + receivedItem + '\'' +
				", vendorRefNo='" + vendorRefNo + '\'' +
				", orderItem='" + orderItem + '\'' +
				", sapnum='" + sapnum + '\'' +
				", sapnumItem='" + sapnumItem + '\'' +
				", productCode='" + productCode + '\'' +
				", rcptQty='" + rcptQty + '\'' +
				", rejectQty='" + rejectQty + '\'' +
				", sumPrice='" + sumPrice + '\'' +
				", productName='" + productName + '\'' +
				", plantName='" + plantName + '\'' +
				'}';
	}
}
