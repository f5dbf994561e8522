/*
 * Response wrapper for a complaint reply: the reply body sits under complain, next to error code,
 * error message and return flag fields that report the outcome.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complainreply;

import java.io.Serializable;

public class SoComplainReplyDataModel implements Serializable {

	private SoComplainReplyDataBody complain;

	private String errorCode;// 错误编码

	private String errorMsg;

	/**
	 * Kept as a raw string; this model does no parsing, so callers check its value themselves.
	 */
	private String returnFlag;

	public SoComplainReplyDataBody getComplain() {
		return complain;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setComplain(SoComplainReplyDataBody complain) {
		this.complain = complain;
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

}
