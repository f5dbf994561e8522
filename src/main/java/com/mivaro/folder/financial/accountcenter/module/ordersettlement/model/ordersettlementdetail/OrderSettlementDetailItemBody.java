/*
 * One row of the detail list: an order id, a commodity code and name, a creation time, and four
 * money values for coupon total, paid amount, price and transport fee. Every value, amounts
 * included, is stored as a String exactly as set. Sums or comparisons need parsing by the caller,
 * and no format is checked here.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;

public class OrderSettlementDetailItemBody implements Serializable {

	private String b2cOrderId;
	private String cmmdtyCode;
	private String cmmdtyName;
	/**
	 * Kept as text, and no rounding or currency handling happens in this class.
	 */
	private String couponTotalMoney;
	/**
	 * The time is stored as given, with no parsing or time zone applied.
	 */
	private String omsCreateTime;
	private String payAmount;
	private String price;
	private String transportFee;

	public String getB2cOrderId() {
		return b2cOrderId;
	}

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	public String getCmmdtyName() {
		return cmmdtyName;
	}

	public String getCouponTotalMoney() {
		return couponTotalMoney;
	}

	public String getOmsCreateTime() {
		return omsCreateTime;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPrice() {
		return price;
	}

	public String getTransportFee() {
		return transportFee;
	}

	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}

	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}

	public void setCmmdtyName(String cmmdtyName) {
		this.cmmdtyName = cmmdtyName;
	}

	public void setCouponTotalMoney(String couponTotalMoney) {
		this.couponTotalMoney = couponTotalMoney;
	}

	public void setOmsCreateTime(String omsCreateTime) {
		this.omsCreateTime = omsCreateTime;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTransportFee(String transportFee) {
		this.transportFee = transportFee;
	}

}
