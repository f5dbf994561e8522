/*
 * One row of the other-fees list in the sales-info reply: a fee type, an amount and a percentage,
 * all stored as text.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 
 *
 * 应收其他费用明细
 */
public class WxPayItemListItemBody implements Serializable{

	private String payTypeDesc;//费用类型
	private String payAmount ;//金额
	/**
	 * Held as a String; nothing here checks that it is numeric or within 0–100, so formatting and
	 * parsing fall to the caller.
	 */
	private String grantUseScale;//金额百分比
	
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

}
