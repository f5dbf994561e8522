/*
 * Holds one row of a settlement-period statement: the coupon, return and sale amounts plus a date
 * for display. Every value is kept as the text it was given, so no parsing, rounding or totalling
 * happens here, and any field left unset stays null. The class implements Serializable, so rows
 * can go through standard Java serialization.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement;

import java.io.Serializable;

/**
 * 类描述：结算周期交易流水
 */
public class salesStatementBody implements Serializable {

	private String couponTotalAmount;//优惠卷总金额
	private String returnTotalAmount;//总退货金额
	private String saleAmount;//消总金额
	private String saleTotalAmount;//销售总金额
	/**
	 * Kept as a plain string, with no date parsing or format check.
	 */
	private String showCountDate;//显示日

	/**
	 * 获取couponTotalAmount的值
	 */
	public String getCouponTotalAmount() {
		return couponTotalAmount;
	}

	/**
	 * 获取returnTotalAmount的值
	 */
	public String getReturnTotalAmount() {
		return returnTotalAmount;
	}

	/**
	 * 获取saleAmount的值
	 */
	public String getSaleAmount() {
		return saleAmount;
	}

	/**
	 * 获取saleTotalAmount的值
	 */
	public String getSaleTotalAmount() {
		return saleTotalAmount;
	}

	/**
	 * 获取showCountDate的值
	 */
	public String getShowCountDate() {
		return showCountDate;
	}

	/**
	 * 设置couponTotalAmount
	 */
	public void setCouponTotalAmount(String couponTotalAmount) {
		this.couponTotalAmount = couponTotalAmount;
	}

	/**
	 * 设置returnTotalAmount
	 */
	public void setReturnTotalAmount(String returnTotalAmount) {
		this.returnTotalAmount = returnTotalAmount;
	}

	/**
	 * 设置saleAmount
	 */
	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}

	/**
	 * 设置saleTotalAmount
	 */
	public void setSaleTotalAmount(String saleTotalAmount) {
		this.saleTotalAmount = saleTotalAmount;
	}

	/**
	 * 设置showCountDate
	 */
	public void setShowCountDate(String showCountDate) {
		this.showCountDate = showCountDate;
	}


}
