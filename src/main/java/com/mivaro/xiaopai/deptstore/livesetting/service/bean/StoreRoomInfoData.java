/*
 * Holds a store room's id, name, code, head URL, summary, live status, and living line and
 * producer ids behind getters and setters, with a toString for logs.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class StoreRoomInfoData implements Serializable {

	/**
	 * Declared so that serialized instances keep matching this class across field changes, as long
	 * as the value stays the same.
	 */
	private static final long serialVersionUID = -7317321707807159280L;
	private String storeRoomId;
	private String storeName;
	private String storeCode;
	private String headUrl;
	private String summary;
	/**
	 * Boxed, so it may be null when no status was set, and comparing it with == against another
	 * Integer can test identity rather than value.
	 */
	private Integer liveStatus;
	private String livingLineId;
	private String livingProducerId;

	public String getHeadUrl() {
		return headUrl;
	}

	public Integer getLiveStatus() {
		return liveStatus;
	}

	public String getLivingLineId() {
		return livingLineId;
	}

	public String getLivingProducerId() {
		return livingProducerId;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreRoomId() {
		return storeRoomId;
	}

	public String getSummary() {
		return summary;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setLiveStatus(Integer liveStatus) {
		this.liveStatus = liveStatus;
	}

	public void setLivingLineId(String livingLineId) {
		this.livingLineId = livingLineId;
	}

	public void setLivingProducerId(String livingProducerId) {
		this.livingProducerId = livingProducerId;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreRoomId(String storeRoomId) {
		this.storeRoomId = storeRoomId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String toString() {
		// Stops after liveStatus, so livingLineId and livingProducerId do not appear in the
		// output.
		return "Data [storeRoomId=" + storeRoomId + ", storeName=" + storeName
				+ ", storeCode=" + storeCode + ", headUrl=" + headUrl
				+ ", summary=" + summary + ", liveStatus=" + liveStatus;
	}

}
