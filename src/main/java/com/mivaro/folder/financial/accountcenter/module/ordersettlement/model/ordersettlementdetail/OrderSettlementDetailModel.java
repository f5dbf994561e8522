/*
 * Outer wrapper for the detail response: its own status fields plus the nested body, which repeats
 * returnFlag, errorMsg and errorCode.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;

public class OrderSettlementDetailModel implements Serializable {

	private String errorCode;
	private String errorMsg;
	private String returnFlag;
	/**
	 * A separate object from the status fields above. Values at this level and inside the body are
	 * not kept in step, so callers must choose which level to read.
	 */
	private OrderSettlementDetailBody saleOrderDetail;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public OrderSettlementDetailBody getSaleOrderDetail() {
		return saleOrderDetail;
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

	public void setSaleOrderDetail(OrderSettlementDetailBody saleOrderDetail) {
		this.saleOrderDetail = saleOrderDetail;
	}

}
