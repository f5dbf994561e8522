/*
 * Holds the outcome of a login attempt: success and verification-code flags as primitive booleans,
 * plus the error code, result code, message, remaining attempts, timeout or kick-off marker, role
 * type and snapshotId as strings. Because the two flags are primitives they default to false when
 * never set, while every string defaults to null. Values pass in and out through plain accessors
 * with no validation.
 */
package com.mivaro.msop.entity.login;

import java.io.Serializable;

/**
 * 报文
 */
public class LoginEntity implements Serializable {
	/**
	 * Fixed at 1L, so the JVM's version check still passes after field changes; only a manual
	 * change here makes old serialized data be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String errorCode;				//错误码
	private String tgtTimeoutOrKickoff; 	//超时
	private String res_message;				//提示信息
	private String remainTimes;				//剩余次数
	private boolean needVerifyCode;			//是否需要验证码
	private String res_code;					//返回码
	private boolean success;				//验证是否成功
	private String roleType;				//角色类型
	private String snapshotId;				

	public String getErrorCode() {
		return errorCode;
	}

	public boolean getNeedVerifyCode() {
		return needVerifyCode;
	}

	/**
	 * Remaining tries come back as a string, so any arithmetic needs a parse, which fails on null
	 * or non-numeric text.
	 */
	public String getRemainTimes() {
		return remainTimes;
	}

	public String getRes_code() {
		return res_code;
	}

	public String getRes_message() {
		return res_message;
	}

	public String getRoleType() {
		return roleType;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public boolean getSuccess() {
		return success;
	}

	public String getTgtTimeoutOrKickoff() {
		return tgtTimeoutOrKickoff;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setNeedVerifyCode(boolean needVerifyCode) {
		this.needVerifyCode = needVerifyCode;
	}

	public void setRemainTimes(String remainTimes) {
		this.remainTimes = remainTimes;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public void setRes_message(String res_message) {
		this.res_message = res_message;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTgtTimeoutOrKickoff(String tgtTimeoutOrKickoff) {
		this.tgtTimeoutOrKickoff = tgtTimeoutOrKickoff;
	}

	@Override
	public String toString() {
		return "LoginEntity [errorCode=" + errorCode
				+ ", tgtTimeoutOrKickoff=" + tgtTimeoutOrKickoff
				+ ", res_message=" + res_message + ", remainTimes="
				+ remainTimes + ", needVerifyCode=" + needVerifyCode
				+ ", res_code=" + res_code
				+ ", success=" + success + ", roleType=" + roleType
				+ ", snapshotId=" + snapshotId + "]";
	}
	
	
	
}
