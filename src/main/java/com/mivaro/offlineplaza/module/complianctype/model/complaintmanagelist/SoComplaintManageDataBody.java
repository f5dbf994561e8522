/*
 * One complaint entry in a list page. It holds the complaint code and status, the customer name
 * and phone, the order number, serial number, creation time and status, and a remaining-time
 * value, all as strings. Instances sit in the list held by the list body type, and the class is
 * serialisable.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist;

import java.io.Serializable;

public class SoComplaintManageDataBody implements Serializable {

	private String complainCode;// 投诉单号

	private String complainStatus; //投诉状态

	private String customerName;

	private String customerPhone;

	private String orderCreateTime;// 订单提交时间

	private String orderNo;

	/**
	 * Stored separately from orderNo; the two are plain strings and no link between them is
	 * checked here.
	 */
	private String orderSerialNumber;

    private String orderStatus; //订单当前状态

	/**
	 * Stored as a string with no unit or format applied here, so any display formatting is left to
	 * the caller.
	 */
	private String remainTime;

	public String getComplainCode() {
		return complainCode;
	}

	public String getComplainStatus() {
		return complainStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderSerialNumber() {
		return orderSerialNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setComplainCode(String complainCode) {
		this.complainCode = complainCode;
	}

	public void setComplainStatus(String complainStatus) {
		this.complainStatus = complainStatus;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderSerialNumber(String orderSerialNumber) {
		this.orderSerialNumber = orderSerialNumber;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
}
