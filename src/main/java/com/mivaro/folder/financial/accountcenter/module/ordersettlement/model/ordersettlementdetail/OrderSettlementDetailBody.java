/*
 * Holds the detail payload: the status fields returnFlag, errorMsg and errorCode, a count kept as
 * text, two tbId values, and a list of item rows. The getters and setters only store and return
 * references. A caller that changes the list from getBaseInfo therefore changes this object's
 * list.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementDetailBody implements Serializable{
	// 数量
	private String refundInfoNum;
	private String tbId1;
	private String tbId2;
	private String returnFlag;
	private String errorMsg;
	private String errorCode;

	/**
	 * Null until setBaseInfo is called, so check it before iterating. The getter hands out this
	 * same list instance, not a copy.
	 */
	private ArrayList<OrderSettlementDetailItemBody> baseInfo;

	public ArrayList<OrderSettlementDetailItemBody> getBaseInfo() {
		return baseInfo;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getRefundInfoNum() {
		return refundInfoNum;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public String getTbId1() {
		return tbId1;
	}

	public String getTbId2() {
		return tbId2;
	}

	public void setBaseInfo(ArrayList<OrderSettlementDetailItemBody> baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setRefundInfoNum(String refundInfoNum) {
		this.refundInfoNum = refundInfoNum;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setTbId1(String tbId1) {
		this.tbId1 = tbId1;
	}

	public void setTbId2(String tbId2) {
		this.tbId2 = tbId2;
	}
}
