/*
 * Top-level response for the complaint list query: one page of results sits under complain, next
 * to outer error code, error message and return flag fields.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist;

import java.io.Serializable;

public class SoComplaintManageDataModel implements Serializable {

	/**
	 * The nested body carries its own error fields and return flag, so both levels can report an
	 * outcome.
	 */
	private SoComplaintManageListBody complain;

	private String errorCode;// 错误编码

	private String errorMsg;

	private String returnFlag;

	public SoComplaintManageListBody getComplain() {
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

	public void setComplain(SoComplaintManageListBody complain) {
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
