/*
 * Wraps a settlement-period statement response: one salesStatementResult in platformStatement,
 * next to the base result fields. It starts as an empty result, so reads before any set return
 * non-null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 类描述：结算周期交易流水
 */
public class salesStatement extends AcBaseResultBean {


	private salesStatementResult platformStatement = new salesStatementResult();


	/**
	 * 获取platformStatement的值
	 */
	public salesStatementResult getPlatformStatement() {
		return platformStatement;
	}

	/**
	 * 设置platformStatement
	 */
	public void setPlatformStatement(salesStatementResult platformStatement) {
		this.platformStatement = platformStatement;
	}


}
