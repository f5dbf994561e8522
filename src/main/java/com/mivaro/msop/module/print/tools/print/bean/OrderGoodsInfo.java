/*
 * Holds one ordered product line as strings: name, code, quantity, money totals, sub-order id and
 * refund flag. It is set and read field by field, and the order bean keeps a list of these.
 */
package com.mivaro.msop.module.print.tools.print.bean;

import java.io.Serializable;

/**
 * 描述：订单商品信息
 */
public class OrderGoodsInfo implements Serializable {

	private String cmmdtyName;//商品名称
	private String cmmdtyCode;//商品编码
	/**
	 * Quantity is text, not a number, so anything that counts or sums items must parse it and cope
	 * with null.
	 */
	private String saleQty;//商品数量
	private String cscTotalMoney;//商品总金额
	private String totalAmount;//商品原价
	private String orderItemId;//子订单ID
	private String refundFlag;//是否可退 0 可退;1不可退
	/**
	 * Each getter returns the stored string untouched, so unset fields come back as null.
	 */
	public String getCmmdtyCode() {
		return cmmdtyCode;
	}
	public String getCmmdtyName() {
		return cmmdtyName;
	}
	public String getCscTotalMoney() {
		return cscTotalMoney;
	}
	public String getOrderItemId() {
		return orderItemId;
	}
	public String getRefundFlag() {
		return refundFlag;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}
	public void setCmmdtyName(String cmmdtyName) {
		this.cmmdtyName = cmmdtyName;
	}
	public void setCscTotalMoney(String cscTotalMoney) {
		this.cscTotalMoney = cscTotalMoney;
	}
	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}
	/**
	 * Nothing checks the value, so any string beyond "0" or "1" is stored as given.
	 */
	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
