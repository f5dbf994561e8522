/*
 * Mutable holder for the settings needed to resume a live session: push URL, title, scene, store
 * and room identifiers, live type, cid and appointment id. It has plain getters and setters, and
 * one field starts at a non-zero default.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class LiveResumeData implements Serializable {
    /**
     * Starts at -1 instead of 0, so an unset mode can be told apart from mode 0. Gson runs this
     * initializer when it builds the object through the implicit no-argument constructor, so a
     * response without displayMode still reads -1.
     */
    private int displayMode = -1;
    private String pushUrl;
    private String title;
    private int sceneId;
    /**
     * An int here, while StoreRoomInfoData keeps storeRoomId as a String, so moving the value
     * between the two needs a conversion.
     */
    private int storeRoomId;
    private String storeCode;
    private int liveType;
    private String cid;
    private int roomId;
    private String storeName;
    /**
     * Like the other ints apart from displayMode, this reads 0 when it was never set.
     */
    private int apptId;

    public int getApptId() {
        return apptId;
    }

    public String getCid() {
        return cid;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getPushUrl() {
        return pushUrl;
    }


    public int getSceneId() {
        return sceneId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getTitle() {
        return title;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStoreRoomId() {
        return storeRoomId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setApptId(int apptId) {
        this.apptId = apptId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreRoomId(int storeRoomId) {
        this.storeRoomId = storeRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
