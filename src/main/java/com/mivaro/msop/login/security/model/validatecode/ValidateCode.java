/*
 * Serializable wrapper for the security module that holds one ValidateCodeData under
 * getVerifyCode, with a getter, a setter and a toString that prints it.
 */
package com.mivaro.msop.login.security.model.validatecode;

import java.io.Serializable;

public class ValidateCode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts non-null, so a new instance can be read before any setter runs.
	 */
	private ValidateCodeData getVerifyCode = new ValidateCodeData();

	public ValidateCodeData getGetVerifyCode() {
		return getVerifyCode;
	}

	public void setGetVerifyCode(ValidateCodeData getVerifyCode) {
		this.getVerifyCode = getVerifyCode;
	}

	@Override
	public String toString() {
		return "ValidateCode [getVerifyCode=" + getVerifyCode + "]";
	}
}
