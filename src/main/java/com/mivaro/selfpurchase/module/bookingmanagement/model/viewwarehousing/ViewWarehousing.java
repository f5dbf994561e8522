/*
 * Holds one response made of a return flag, an error message and code, and a nested
 * ViewWarehousingResult. It is Serializable, so an instance can be written out whole.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing;

import java.io.Serializable;

public class ViewWarehousing implements Serializable{

	private String returnFlag;
	private String errorMsg;
	private String errorCode;
	/**
	 * Starts as an empty result, so getStOrReSe stays non-null unless setStOrReSe is given null.
	 * Serializing this object also serializes this field, so its class must be serializable as
	 * well.
	 */
	private ViewWarehousingResult stOrReSe = new ViewWarehousingResult();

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

	public ViewWarehousingResult getStOrReSe() {
		return stOrReSe;
	}

	public void setStOrReSe(ViewWarehousingResult stOrReSe) {
		this.stOrReSe = stOrReSe;
	}

	@Override
	public String toString() {
		return "ViewWarehousing{" +
				"returnFlag='" + returnFlag + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", errorCode='" + errorCode + '\'' +
				", stOrReSe=" + stOrReSe +
				'}';
	}
}
