/*
 * Holds a read-only status triple of return flag, error code and error message.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model;

import java.io.Serializable;

public class AcBaseBody implements Serializable{
	/**
	 * No setter or constructor writes these fields, so they stay null unless something fills them
	 * reflectively.
	 */
	private String returnFlag;
	private String errorCode;
	private String errorMsg;

	public String getReturnFlag() {
		return returnFlag;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
