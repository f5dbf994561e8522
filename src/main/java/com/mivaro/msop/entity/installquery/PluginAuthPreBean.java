/*
 * Holds a pre-authentication reply: error code and message, auth status, return flag and client id
 * key, all strings. errorCode, errorMsg and returnFlag are public, so they can be read or written
 * directly as well as through the accessors; authStatus and clientIdValKey only through the
 * accessors.
 */
package com.mivaro.msop.entity.installquery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 预认证响应实体
 *
 */
public class PluginAuthPreBean implements Serializable {
	
	/**
	 * 错误码
	 */
	public String errorCode;
	
	/**
	 * 错误信息
	 */
	public String errorMsg;
	
	/**
	 * 服务鉴权状态
	 */
	private String authStatus;
	
	/**
	 * 返回标识，对应响应中的 result 字段
	 */
	@SerializedName("result")
	public String returnFlag;
     
	/**
     * 客户端标识 key
     */
    private String clientIdValKey;

	public String getAuthStatus() {
		return authStatus;
	}

	public String getClientIdValKey() {
		return clientIdValKey;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Renaming the returnFlag field leaves the expected JSON key unchanged, because the Gson
	 * annotation, not the field name, sets that key.
	 */
	public String getReturnFlag() {
		return returnFlag;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public void setClientIdValKey(String clientIdValKey) {
		this.clientIdValKey = clientIdValKey;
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
