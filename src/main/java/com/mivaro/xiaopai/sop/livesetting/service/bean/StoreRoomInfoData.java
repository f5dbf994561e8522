/*
 * Serializable description of one store room: its id, live status, parent store code, head URL,
 * name, code, summary, and the producer and line currently live in it. It also implements
 * NoProguardInterface. Apart from the two living fields, every value goes through a getter and
 * setter pair, and toString prints all nine fields for logging.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import com.mivaro.xiaopai.sop.util.NoProguardInterface;

import java.io.Serializable;

public class StoreRoomInfoData implements Serializable, NoProguardInterface {
	/**
	 * Pinned so that serialized instances stay readable after compatible changes to the class.
	 * Altering the number breaks them.
	 */
	private static final long serialVersionUID = -7317321707807159280L;

    /**
     * A String here, although LiveResumeData and RoomInfo hold storeRoomId as an int.
     */
    private String storeRoomId;
    /**
     * Boxed, so it can be null. Unboxing it straight into an int throws NullPointerException when
     * the status was never supplied.
     */
    private Integer liveStatus;
    private String parentStoreCode;
    private String headUrl;
    private String storeName;
    private String storeCode;
    private String summary;
    /**
     * livingProducerId and livingLineId have getters but no setters, so only reflection-based
     * filling such as Gson's can give them values. Otherwise they stay null.
     */
    private String livingProducerId;
    private String livingLineId;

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

    public String getParentStoreCode() {
        return parentStoreCode;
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

    public void setParentStoreCode(String parentStoreCode) {
        this.parentStoreCode = parentStoreCode;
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
        // Quotes the string fields but not liveStatus, so a missing status prints as the word null
        // with no quotes around it.
        return "StoreRoomInfoData{" +
                "storeRoomId='" + storeRoomId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", summary='" + summary + '\'' +
                ", liveStatus=" + liveStatus +
                ", parentStoreCode='" + parentStoreCode + '\'' +
                ", livingProducerId='" + livingProducerId + '\'' +
                ", livingLineId='" + livingLineId + '\'' +
                '}';
    }
}
