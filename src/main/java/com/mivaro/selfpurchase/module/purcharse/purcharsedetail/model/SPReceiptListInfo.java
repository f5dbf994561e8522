/*
 * Top-level holder for a receipt-list reply, with the same shape as SPOrderDetail. It keeps a
 * return flag, an error message and an error code, plus a nested SPReceiptListInfoResult under
 * puOrderReceivedQuSe, the key that loadReceiptList in the controller uses for its request
 * parameter.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPReceiptListInfo implements Serializable {

	private String returnFlag;
	private String errorMsg;
	private String errorCode;
	/**
	 * Created eagerly, so getPuOrderReceivedQuSe returns non-null unless it is set to null.
	 */
	private SPReceiptListInfoResult puOrderReceivedQuSe = new SPReceiptListInfoResult();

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

	public SPReceiptListInfoResult getPuOrderReceivedQuSe() {
		return puOrderReceivedQuSe;
	}

	public void setPuOrderReceivedQuSe(SPReceiptListInfoResult puOrderReceivedQuSe) {
		this.puOrderReceivedQuSe = puOrderReceivedQuSe;
	}

	@Override
	public String toString() {
		return "SPReceiptListInfo{" +
				"returnFlag='" + returnFlag + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", errorCode='" + errorCode + '\'' +
				", puOrderReceivedQuSe=" + puOrderReceivedQuSe +
				'}';
	}
}
