/*
 * Pairs an operation button's code with its description text; an OrderInfoBean holds a list of
 * these.
 */
package com.mivaro.msop.module.print.tools.print.bean;

import java.io.Serializable;

/**
 * 描述：订单操作按钮
 */
public class OrderOperationBtn implements Serializable {

	/**
	 * The code is kept as a string, and no set of allowed values is checked here.
	 */
	private String operationBtnCode;
	private String operationBtnDesc;
	public String getOperationBtnCode() {
		return operationBtnCode;
	}
	public String getOperationBtnDesc() {
		return operationBtnDesc;
	}
	public void setOperationBtnCode(String operationBtnCode) {
		this.operationBtnCode = operationBtnCode;
	}
	public void setOperationBtnDesc(String operationBtnDesc) {
		this.operationBtnDesc = operationBtnDesc;
	}


}
