/*
 * Holds one coupon's name and amount as plain strings, read and written only through its getters
 * and setters.
 */
package com.mivaro.msop.module.print.tools.print.bean;

import java.io.Serializable;

/**
 * 描述：优惠券信息
 */
public class OrderCouponInfo implements Serializable {

	private String couponName;
	/**
	 * Kept as text, so callers parse it themselves before doing any sums.
	 */
	private String couponAmount;
	public String getCouponAmount() {
		return couponAmount;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}


}
