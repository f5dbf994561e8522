/*
 * Carries the result, error and type strings shared by the order beans that extend it, which
 * expose them through these inherited getters and setters. Each of the eight fields is a plain
 * String with no validation and stays null until set. The result and error groups are stored
 * independently, so the caller decides which of them to read.
 */
package com.mivaro.o2o.module.order.base;

import java.io.Serializable;

/**
 * 该类的共同点是都有如下字段
 *
 */
public class BaseViewHolderItemBean implements Serializable{
	private String errorCode;
	private String errorDesc;
	private String errorMsg;
	/**
	 * itemType is stored exactly as given, and nothing here checks or limits its value.
	 */
	private String itemType;
	private String result;
	private String resultCode;
	private String resultMsg;
	private String resultDesc;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getItemType() {
		return itemType;
	}
	public String getResult() {
		return result;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	/**
	 * Lists all eight fields. Subclasses that override toString without calling super replace this
	 * output entirely.
	 */
	@Override
	public String toString() {
		return "BaseViewHolderItemBean{" +
				"itemType='" + itemType + '\'' +
				", result='" + result + '\'' +
				", errorCode='" + errorCode + '\'' +
				", errorDesc='" + errorDesc + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", resultCode='" + resultCode + '\'' +
				", resultMsg='" + resultMsg + '\'' +
				", resultDesc='" + resultDesc + '\'' +
				'}';
	}
}
