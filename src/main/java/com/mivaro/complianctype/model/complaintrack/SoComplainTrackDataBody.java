/*
 * Serializable holder for one complaint tracking entry: operation time and description, complaint
 * status and reason, explanation, arbitration result and an image address. Every value is a String
 * stored as given, with no parsing of times or statuses.
 */
package com.mivaro.complianctype.model.complaintrack;

import java.io.Serializable;

public class SoComplainTrackDataBody implements Serializable{
	private String operateTime;
	private String complainStatus;
	private String operateDesc;
	private String explains;
	private	String arbitrateResult;
	/**
	 * Kept as a single String, so each entry carries at most one image address.
	 */
	private String imgeUrl;

	/**
	 * Declared apart from the other fields but handled the same way: a plain String with its own
	 * getter and setter.
	 */
	private  String  complainReason;

	public String getComplainStatus() {
		return complainStatus;
	}

	public void setComplainStatus(String complainStatus) {
		this.complainStatus = complainStatus;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getComplainReason() {
		return complainReason;
	}

	public void setComplainReason(String complainReason) {
		this.complainReason = complainReason;
	}

	public String getOperateDesc() {
		return operateDesc;
	}

	public void setOperateDesc(String operateDesc) {
		this.operateDesc = operateDesc;
	}

	public String getArbitrateResult() {
		return arbitrateResult;
	}

	public void setArbitrateResult(String arbitrateResult) {
		this.arbitrateResult = arbitrateResult;
	}

	public String getExplains() {
		return explains;
	}

	public void setExplains(String explains) {
		this.explains = explains;
	}

	public String getImgeUrl() {
		return imgeUrl;
	}

	public void setImgeUrl(String imgeUrl) {
		this.imgeUrl = imgeUrl;
	}
}
