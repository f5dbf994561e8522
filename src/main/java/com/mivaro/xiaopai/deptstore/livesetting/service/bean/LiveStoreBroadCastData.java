/*
 * Holds a store broadcast's cid, start time, ban-end time, push URL and scene id behind getters
 * and setters, with a toString for logs; the times stay as unparsed strings.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class LiveStoreBroadCastData implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after field changes, as long as this value
	 * is kept the same.
	 */
	private static final long serialVersionUID = 1661275114970528626L;
	private String cid;
	private String liveStartTime; // 起播时间
	private String banEndTime; // 禁言结束时间
	private String pushUrl;
	/**
	 * An int, so a missing scene reads as 0.
	 */
	private int sceneId;

	public String getBanEndTime() {
		return banEndTime;
	}

	public String getCid() {
		return cid;
	}

	public String getLiveStartTime() {
		return liveStartTime;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public int getSceneId() {
		return sceneId;
	}

	public void setBanEndTime(String banEndTime) {
		this.banEndTime = banEndTime;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	@Override
	public String toString() {
		return "Data [cid=" + cid + ", livsStartTime=" + liveStartTime
				+ ", banEndTime=" + banEndTime + ", pushUrl=" + pushUrl
				+ ", sceneId=" + sceneId;
	}

}
