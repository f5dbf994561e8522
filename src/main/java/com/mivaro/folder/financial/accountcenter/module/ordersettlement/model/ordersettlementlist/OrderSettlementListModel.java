/*
 * Outer wrapper for the list response: status fields plus the nested page body, which has its own
 * returnFlag, errorMsg and errorCode.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist;

import java.io.Serializable;

public class OrderSettlementListModel  implements Serializable {

	private String returnFlag;
	private String errorMsg;
	private String errorCode;
	/**
	 * Null until set. The status fields here and in the body are set separately and may differ.
	 */
	private OrderSettlementListBody saleOrderList;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public OrderSettlementListBody getSaleOrderList() {
		return saleOrderList;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setSaleOrderList(OrderSettlementListBody saleOrderList) {
		this.saleOrderList = saleOrderList;
	}
}
