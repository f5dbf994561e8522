/*
 * Serializable body wrapper that holds one CheckVerifyCodeData under checkVerifyCode, with a
 * getter, a setter and a toString that prints it.
 */
package com.mivaro.msop.login.security.model.checkVerifycode;

import java.io.Serializable;

public class CheckVerifyCodeCode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts non-null, so a new instance can be read before any setter runs.
	 */
	private CheckVerifyCodeData checkVerifyCode = new CheckVerifyCodeData();

	public CheckVerifyCodeData getCheckVerifyCode() {
		return checkVerifyCode;
	}

	public void setCheckVerifyCode(CheckVerifyCodeData checkVerifyCode) {
		this.checkVerifyCode = checkVerifyCode;
	}

	@Override
	public String toString() {
		return "CheckVerifyCodeCode [checkVerifyCode=" + checkVerifyCode + "]";
	}
}
