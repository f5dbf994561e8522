/*
 * Serializable switch response whose two string fields decide whether the switch counts as open.
 */
package com.mivaro.msop.login.model;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginSwitchResult implements Serializable {
	private static final long serialVersionUID = -674786581300460033L;
	public String resultCode;
	public String isOpen;

	/**
	 * Open only when both fields equal "1"; a null in either field gives false.
	 */
	public boolean isSwitchOpen() {
		return TextUtils.equals(resultCode,"1") && TextUtils.equals(isOpen,"1");
	}
}
