/*
 * Holds a linkmic message's fields as LinkMicParser reads them: a numeric live record id, plus the
 * anchor number, audience number and linkmicModel as strings.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.bean;

import java.io.Serializable;

public class LinkMicBean implements Serializable {
    /**
     * Stays 0 when the message has no liveRecordId, because the parser reads it with optLong.
     */
    private long liveRecordId;
    private String liveAnchorNo;
    private String audienceNo;
    private String linkmicModel;

    public String getAudienceNo() {
        return audienceNo;
    }

    public void setAudienceNo(String audienceNo) {
        this.audienceNo = audienceNo;
    }

    public String getLinkmicModel() {
        return linkmicModel;
    }

    public void setLinkmicModel(String linkmicModel) {
        this.linkmicModel = linkmicModel;
    }

    public String getLiveAnchorNo() {
        return liveAnchorNo;
    }

    public void setLiveAnchorNo(String liveAnchorNo) {
        this.liveAnchorNo = liveAnchorNo;
    }

    public long getLiveRecordId() {
        return liveRecordId;
    }

    public void setLiveRecordId(long liveRecordId) {
        this.liveRecordId = liveRecordId;
    }
}
