/*
 * One line of a transaction service fee detail: the order id, the commodity name and code, the
 * payment amount, payment status, spending time, fee type, order type and order time. All nine
 * fields are Strings with plain getters and setters and no validation. An unset field reads as
 * null, and amounts and times stay in whatever text form they were set with.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail;

import java.io.Serializable;

/**
 * 
 *
 * 交易服务费明细
 */
public class TransactionServiceFeeItemBody implements Serializable  {

	/**
	 * Same name as the order id in OrderSettlementSalesInfoRequestBody and as the "b2cOrderId"
	 * extra read by AcOrderSettlementDetailActivity.
	 */
	private String b2cOrderId;
	private String cmmdtyName;//商品名称
	private String cmmdtyCode;//商品编码
	private String paymentAmount;//金额(须参与交易)
	private String eppPayStatus;//支付状态
	private String expenditureTime;//支付时间
	private String paymentType;//费用类型
	private String orderType;//订单类型
	/**
	 * Here eppPayTime is labelled as the order time and expenditureTime holds the pay time,
	 * whereas in ZcPayItemListItemBody eppPayTime is the pay time.
	 */
	private String eppPayTime;//订单时间
	
	public String getB2cOrderId() {
		return b2cOrderId;
	}
	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}
	public String getCmmdtyName() {
		return cmmdtyName;
	}
	public void setCmmdtyName(String cmmdtyName) {
		this.cmmdtyName = cmmdtyName;
	}
	public String getCmmdtyCode() {
		return cmmdtyCode;
	}
	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}
	public String getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public String getExpenditureTime() {
		return expenditureTime;
	}
	public void setExpenditureTime(String expenditureTime) {
		this.expenditureTime = expenditureTime;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getEppPayStatus() {
		return eppPayStatus;
	}
	public void setEppPayStatus(String eppPayStatus) {
		this.eppPayStatus = eppPayStatus;
	}
	public String getEppPayTime() {
		return eppPayTime;
	}
	public void setEppPayTime(String eppPayTime) {
		this.eppPayTime = eppPayTime;
	}

}
