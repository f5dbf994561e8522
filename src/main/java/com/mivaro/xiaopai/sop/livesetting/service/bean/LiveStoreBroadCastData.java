/*
 * Result of ApptStoreBroadCastUseCase. Gson builds it from the "data" text of a response whose
 * "ok" is true, giving the scene's cid, push URL, scene id and the start and ban-end times. The
 * times stay as raw strings and are never parsed here.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class LiveStoreBroadCastData implements Serializable {

    /**
     * Fixed so that stored serialized instances still deserialize after compatible edits to the
     * class. Changing this value breaks them.
     */
    private static final long serialVersionUID = 1661275114970528626L;
    private String cid;
    private String liveStartTime;
    /**
     * Raw text with no format imposed here, so any comparison with the current time needs the
     * caller to parse it.
     */
    private String banEndTime;
    private String pushUrl;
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
        // Joins all five fields for logging. A null field prints as the word null.
        return "Data [cid=" + cid + ", livsStartTime=" + liveStartTime + ", banEndTime=" + banEndTime
                + ", pushUrl=" + pushUrl + ", sceneId=" + sceneId;
    }
}
