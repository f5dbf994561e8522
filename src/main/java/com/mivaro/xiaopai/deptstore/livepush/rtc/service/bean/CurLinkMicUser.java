/*
 * Mutable bean for the user currently on a mic link, adding call time, a record id, a room id and
 * a start time to the LinkMicUser fields; LinkmicInit.Data carries one as its current link.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

public class CurLinkMicUser extends LinkMicUser {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    long callTime;
    long linkmicRecordId;
    String linkmicRoomId;
    String startTime;

    public CurLinkMicUser() {
    }

    public long getCallTime() {
        return this.callTime;
    }

    public long getLinkmicRecordId() {
        return this.linkmicRecordId;
    }

    public String getLinkmicRoomId() {
        return this.linkmicRoomId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public void setLinkmicRecordId(long linkmicRecordId) {
        this.linkmicRecordId = linkmicRecordId;
    }

    public void setLinkmicRoomId(String linkmicRoomId) {
        this.linkmicRoomId = linkmicRoomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
