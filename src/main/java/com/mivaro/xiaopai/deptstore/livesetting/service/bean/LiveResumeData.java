/*
 * Carries appointment, cid, push URL, room, scene, store and title values through private fields
 * with getters and setters. The numeric ids are primitive ints, so an unset value reads as 0
 * rather than null; displayMode is the one field with a different default.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class LiveResumeData implements Serializable {
    /**
     * Primitive int, so it cannot hold null and reads 0 until setApptId runs.
     */
    private int apptId;
    private String cid;
    private int liveType;
    private String pushUrl;
    private int roomId;
    private int sceneId;
    private String storeCode;
    private String storeName;
    /**
     * Kept as a String while roomId is an int, so the two room ids are compared and passed in
     * different forms.
     */
    private String storeRoomId;
    private String title;
    /**
     * Starts at -1 instead of Java's default 0, so a 0 set by a caller can be told apart from a
     * value never set.
     */
    private int displayMode = -1;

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

    public int getRoomId() {
        return roomId;
    }

    public int getSceneId() {
        return sceneId;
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

    public String getTitle() {
        return title;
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

    public void setStoreRoomId(String storeRoomId) {
        this.storeRoomId = storeRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
