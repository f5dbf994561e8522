/*
 * Top-level holder for an order-detail reply. It keeps a return flag, an error message and an
 * error code as Strings, plus a nested SPOrderDetailResult under puOrderDetailQuSe, the same key
 * that loadOrderDetail in the controller uses for its request parameter.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetail implements Serializable {

	private String returnFlag;
	private String errorMsg;
	private String errorCode;
	/**
	 * Starts as an empty instance, so the getter returns non-null unless the setter is passed
	 * null.
	 */
	private SPOrderDetailResult puOrderDetailQuSe = new SPOrderDetailResult();

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public SPOrderDetailResult getPuOrderDetailQuSe() {
		return puOrderDetailQuSe;
	}

	public void setPuOrderDetailQuSe(SPOrderDetailResult puOrderDetailQuSe) {
		this.puOrderDetailQuSe = puOrderDetailQuSe;
	}

	@Override
	public String toString() {
		return "SPOrderDetail{" +
				"returnFlag='" + returnFlag + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", errorCode='" + errorCode + '\'' +
				", puOrderDetailQuSe=" + puOrderDetailQuSe +
				'}';
	}
}
