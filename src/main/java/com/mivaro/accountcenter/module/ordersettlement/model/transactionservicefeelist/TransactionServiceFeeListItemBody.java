/*
 * One entry in a list of transaction service fee statements: a status code and its description,
 * the total amount, a billing period, a settle date and an account number, plus a selection flag.
 * isSelected is the only field with a default, false, so a new item starts unselected while every
 * string field starts as null.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist;

import java.io.Serializable;

/**
 * 
 *
 * 交易服务费列表项
 */
public class TransactionServiceFeeListItemBody implements Serializable{

	/** 对账单状态 */
	private String statementStatus;
	/** 交易服务费总额 */
	private String chargeAmount;
	/** 账单周期-(yyyy-mm) */
	private String chargeDate;
	/** 结算日期 */
	private String settleTime;
	/** 账号 */
	private String accountNumber;
	/** 对账单状态描述 */
	private String statementStatusDesc;
	
	/**
	 * The accessors are isSelected()/setSelected(), so under the JavaBeans naming rule the
	 * property is called selected, not isSelected.
	 */
	private boolean isSelected = false;
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getChargeDate() {
		return chargeDate;
	}
	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public String getSettleTime() {
		return settleTime;
	}
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	public String getChargeAmount() {
		return chargeAmount;
	}
	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public String getStatementStatus() {
		return statementStatus;
	}
	public void setStatementStatus(String statementStatus) {
		this.statementStatus = statementStatus;
	}
	public String getStatementStatusDesc() {
		return statementStatusDesc;
	}
	public void setStatementStatusDesc(String statementStatusDesc) {
		this.statementStatusDesc = statementStatusDesc;
	}

}
