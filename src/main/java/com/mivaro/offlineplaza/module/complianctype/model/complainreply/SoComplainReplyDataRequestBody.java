/*
 * Request fields for replying to a complaint. The controller turns this object into JSON with
 * Gson, so each field name below becomes the JSON key sent to the reply endpoint.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complainreply;

import java.io.Serializable;

public class SoComplainReplyDataRequestBody implements Serializable {

	/**
	 * The controller uses a plain new Gson(), which by default leaves null fields out of the JSON,
	 * so unset fields are simply absent from the request.
	 */
	private String applySource;

	private String complainCode;

	private String complainStatus;

	private String custNo;

	/**
	 * Spelled imgeId. Gson uses the field name as the JSON key, so renaming this field changes
	 * what the server receives.
	 */
	private String imgeId;

	/**
	 * Held as a string, so the caller chooses the time format; nothing here checks it.
	 */
	private String operateTime;

	private String orderNo;

	private String replyDesc;

	private String shopCode;

	public String getApplySource() {
		return applySource;
	}

	public String getComplainCode() {
		return complainCode;
	}

	public String getComplainStatus() {
		return complainStatus;
	}

	public String getCustNo() {
		return custNo;
	}

	public String getImgeId() {
		return imgeId;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getReplyDesc() {
		return replyDesc;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setApplySource(String applySource) {
		this.applySource = applySource;
	}

	public void setComplainCode(String complainCode) {
		this.complainCode = complainCode;
	}

	public void setComplainStatus(String complainStatus) {
		this.complainStatus = complainStatus;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setImgeId(String imgeId) {
		this.imgeId = imgeId;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setReplyDesc(String replyDesc) {
		this.replyDesc = replyDesc;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
}
