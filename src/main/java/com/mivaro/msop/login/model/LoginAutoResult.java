/*
 * Gson-mapped login response that carries a result code, a description and a uuid at the top
 * level, with the nested sn_responseContent object mapped into a LoginResult.
 */
package com.mivaro.msop.login.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginResult;

import java.io.Serializable;

public class LoginAutoResult implements Serializable {

	private static final long serialVersionUID = -674786588300460031L;
	public String resultCode;
	public String resultDesc;
	public String uuid;

	@SerializedName("sn_responseContent")
	private LoginResult result;

	public LoginResult getResult() {
		return result;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	/**
	 * True only when the code is exactly MSOP_NOT_EXISTS and uuid is non-empty; TextUtils.equals
	 * treats a null code as unequal, so a null code gives false.
	 */
	public boolean isUnbind() {
		return TextUtils.equals(resultCode, "MSOP_NOT_EXISTS") && !TextUtils.isEmpty(uuid);
	}

	public void setResult(LoginResult result) {
		this.result = result;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
