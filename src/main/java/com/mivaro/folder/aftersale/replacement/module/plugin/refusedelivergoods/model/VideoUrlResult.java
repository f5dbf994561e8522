/*
 * Plain serializable bean of five string fields: an error code and message, an MP4 URL, a
 * returnFlag and a screenshot value. It has no logic or validation, and every field stays null
 * until its setter runs, so readers must handle null for any field the response did not fill.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model;

import java.io.Serializable;

/***
 * 获取门店录音视频url返回信息
 *
 */
public class VideoUrlResult implements Serializable{
	private String errorCode;
	private String errorMsg;
	private String mp4Url;
	private String returnFlag;
	private String screenShot;
	
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getMp4Url() {
		return mp4Url;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public String getScreenShot() {
		return screenShot;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}
}
