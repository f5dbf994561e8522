/*
 * One order row in the list response: the order number, order time, commodity name, code and
 * picture, the coupon and paid amounts, and a list of payment method entries built from the inner
 * class. Gson's SerializedName maps the paid amount to the JSON key "payAmount", while Java code
 * uses payMoney.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementListItemBody implements Serializable {


	private String saleOrderNumber;
	// 下单时间
	private String saleTime;
	private String cmmdtyName;
	private String cmmdtyCode;
	// 图片url
	private String picUrl;

	// 优惠券金额
	private String couponDetailAmount;

	/**
	 * Renaming the Java field leaves the JSON key unchanged. Changing this annotation value means
	 * the amount is no longer filled from "payAmount".
	 */
	@SerializedName("payAmount")
	// 支付金额
	private String payMoney;
	// 支付方式数列
	private ArrayList<List4PaymentMethodBody> list4PaymentMethod;

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	public String getCmmdtyName() {
		return cmmdtyName;
	}

	public String getCouponDetailAmount() {
		return couponDetailAmount;
	}

	/**
	 * Returns the stored list itself, so edits by the caller change this row. The list is null
	 * until set.
	 */
	public ArrayList<List4PaymentMethodBody> getList4PaymentMethod() {
		return list4PaymentMethod;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSaleOrderNumber() {
		return saleOrderNumber;
	}

	public String getSaleTime() {
		return saleTime;
	}

	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}

	public void setCmmdtyName(String cmmdtyName) {
		this.cmmdtyName = cmmdtyName;
	}

	public void setCouponDetailAmount(String couponDetailAmount) {
		this.couponDetailAmount = couponDetailAmount;
	}

	public void setList4PaymentMethod(ArrayList<List4PaymentMethodBody> list4PaymentMethod) {
		this.list4PaymentMethod = list4PaymentMethod;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSaleOrderNumber(String saleOrderNumber) {
		this.saleOrderNumber = saleOrderNumber;
	}

	public void setSaleTime(String saleTime) {
		this.saleTime = saleTime;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing
	 * OrderSettlementListItemBody. Creating one in code needs outer.new List4PaymentMethodBody(),
	 * and Java serialization writes the outer object along with it.
	 */
	public class List4PaymentMethodBody implements Serializable {

		public String getAmount() {
			return amount;
		}

		public String getPaymentMethodDesc() {
			return paymentMethodDesc;
		}

		public String getState() {
			return state;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setPaymentMethodDesc(String paymentMethodDesc) {
			this.paymentMethodDesc = paymentMethodDesc;
		}

		public void setState(String state) {
			this.state = state;
		}

		// 支付方式 例如中心银行
		private String paymentMethodDesc;
		// 支付金额
		private String amount;
		// 支付状态 是否已开票
		private String state;
	}
}
