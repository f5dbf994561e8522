/*
 * Serializable target that StartLiveUseCase fills with Gson from the data object of a start-live
 * response; toString prints all fields except cid.
 */
package com.mivaro.xiaopai.sop.splash.service.bean;

import java.io.Serializable;

public class StartLiveData implements Serializable{

    public String videoId;
    public String streamId;
    public String livsStartTime;
    public String banEndTime;
    public String cid;
    public String pushUrl;

    @Override
    public String toString() {
        return "Data [videoId=" + videoId + ", streamId=" + streamId + ", livsStartTime=" + livsStartTime + ", banEndTime=" + banEndTime + ", pushUrl=" + pushUrl;
    }
}
