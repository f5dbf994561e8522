/*
 * One row of the coupon full-reduction fee list in the sales-info reply: the coupon rule, the
 * platform's share as a proportion and as an amount, the fee, a pay time, a charge month and one
 * more string field. Every field is a String that is stored and returned exactly as set, with no
 * parsing or checks.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 
 *
 * 应收招行满减费用明细
 */
public class ZcPayItemListItemBody implements Serializable{

	private String couponRuleName ;//优惠券规则名称
	/**
	 * Both this proportion and the deduct amount below are kept as text, so any sum or comparison
	 * first needs parsing by the caller.
	 */
	private String plarformProportion;//平台承担百分比
	private String couponDeduct;//平台承担金额
	private String feeAmount;//费用
	/**
	 * A time kept as text with no enforced format; the same field name appears in
	 * TransactionServiceFeeItemBody.
	 */
	private String eppPayTime;//支付时间
	private String chargeMonth;//收费月份
	private String oper;
	
	
	public String getCouponRuleName() {
		return couponRuleName;
	}
	
	public void setCouponRuleName(String couponRuleName) {
		this.couponRuleName = couponRuleName;
	}
	
	public String getPlarformProportion() {
		return plarformProportion;
	}
	public void setPlarformProportion(String plarformProportion) {
		this.plarformProportion = plarformProportion;
	}
	public String getCouponDeduct() {
		return couponDeduct;
	}
	public void setCouponDeduct(String couponDeduct) {
		this.couponDeduct = couponDeduct;
	}
	public String getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}
	public String getEppPayTime() {
		return eppPayTime;
	}
	public void setEppPayTime(String eppPayTime) {
		this.eppPayTime = eppPayTime;
	}
	public String getChargeMonth() {
		return chargeMonth;
	}
	public void setChargeMonth(String chargeMonth) {
		this.chargeMonth = chargeMonth;
	}
	public String getOper() {
		return oper;
	}
	public void setOper(String oper) {
		this.oper = oper;
	}

}
