/*
 * Serializable holder for one order line's string values: order code, item number, several times,
 * remark, cw, invoice, the drag-money flag and payer, operation type, and an error code and
 * message. Each of the thirteen fields is a String with a matching getter and setter that stores
 * or returns the value unchanged, with no checks or conversion.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model;

import java.io.Serializable;

public class AgreeSWLActionEntity implements Serializable {


	/**
	 * Times such as applyTime, dragTime and deliveryTime are kept as plain strings, so their
	 * format is whatever the caller sets.
	 */
	private String orderCode;
	private String itemNo;
	private String applyTime;
	private String dragTime;
	private String remark;
	private String cw;
	private String invoice;
	private String dragMoneyFlag;
	private String dragMoneyPayer;
	private String deliveryTime;
	private String operType;
	/**
	 * The two error fields keep underscores in their names, and so do their accessors
	 * (getError_code, setError_msg), so any name-based mapping sees that spelling.
	 */
	private String error_code;
	private String error_msg;

	public String getApplyTime() {
		return applyTime;
	}

	public String getCw() {
		return cw;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getDragMoneyFlag() {
		return dragMoneyFlag;
	}

	public String getDragMoneyPayer() {
		return dragMoneyPayer;
	}

	public String getDragTime() {
		return dragTime;
	}

	public String getError_code() {
		return error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public String getInvoice() {
		return invoice;
	}

	public String getItemNo() {
		return itemNo;
	}

	public String getOperType() {
		return operType;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public void setCw(String cw) {
		this.cw = cw;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setDragMoneyFlag(String dragMoneyFlag) {
		this.dragMoneyFlag = dragMoneyFlag;
	}

	public void setDragMoneyPayer(String dragMoneyPayer) {
		this.dragMoneyPayer = dragMoneyPayer;
	}

	public void setDragTime(String dragTime) {
		this.dragTime = dragTime;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes. A null field prints as 'null', because string
		// concatenation renders null that way.
		return "AgreeSWLActionEntity{" +
				"orderCode='" + orderCode + '\'' +
				", itemNo='" + itemNo + '\'' +
				", applyTime='" + applyTime + '\'' +
				", dragTime='" + dragTime + '\'' +
				", remark='" + remark + '\'' +
				", cw='" + cw + '\'' +
				", invoice='" + invoice + '\'' +
				", dragMoneyFlag='" + dragMoneyFlag + '\'' +
				", dragMoneyPayer='" + dragMoneyPayer + '\'' +
				", deliveryTime='" + deliveryTime + '\'' +
				", operType='" + operType + '\'' +
				", error_code='" + error_code + '\'' +
				", error_msg='" + error_msg + '\'' +
				'}';
	}
}
