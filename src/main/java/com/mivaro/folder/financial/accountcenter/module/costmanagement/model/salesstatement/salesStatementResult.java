/*
 * Carries one statement period: its remark, the amount due for settlement and the list of
 * salesStatementBody rows, with all amounts kept as strings. dataList has no default, so it is
 * null until set, and callers must allow for that as well as for an empty list.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

import java.util.List;

/**
 * 类描述：交易流水列表
 */
public class salesStatementResult extends AcBaseResultBean {
	private String remark;//结算周期备注
	private String totalSettlementAmt;//应结金额
	private List<salesStatementBody> dataList;

	/**
	 * 获取dataList的值
	 */
	public List<salesStatementBody> getDataList() {
		return dataList;
	}

	/**
	 * 获取remark的值
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 获取totalSettlementAmt的值
	 */
	public String getTotalSettlementAmt() {
		return totalSettlementAmt;
	}

	/**
	 * 设置dataList
	 */
	public void setDataList(List<salesStatementBody> dataList) {
		this.dataList = dataList;
	}

	/**
	 * 设置remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 设置totalSettlementAmt
	 */
	public void setTotalSettlementAmt(String totalSettlementAmt) {
		this.totalSettlementAmt = totalSettlementAmt;
	}

}
