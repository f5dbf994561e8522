/*
 * One row of the coupon-rebate fee list in the sales-info reply: fee type, amount, payment status,
 * a scale value, charge month and one more string field, each stored and returned unchanged.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 
 *
 * 应收增券返费用明细
 */
public class ZqPayItemListItemBody implements Serializable {

	private String payTypeDesc;// 费用类型
	private String payAmount;// 金额(须参与交易)
	/**
	 * A free-form string; no set of allowed status values is enforced here.
	 */
	private String payStatus;// 支付状态
	/**
	 * Uses the same name as the percentage field in WxPayItemListItemBody, but this field has no
	 * description of its own.
	 */
	private String grantUseScale;
	private String chargeMonth;// 收费月份
	private String oper;

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayTypeDesc() {
		return payTypeDesc;
	}

	public void setPayTypeDesc(String payTypeDesc) {
		this.payTypeDesc = payTypeDesc;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getGrantUseScale() {
		return grantUseScale;
	}

	public void setGrantUseScale(String grantUseScale) {
		this.grantUseScale = grantUseScale;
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
