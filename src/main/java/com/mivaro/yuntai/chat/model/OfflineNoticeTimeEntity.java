/*
 * Holds the offline-notification switch and its start and end times, all kept as strings exactly
 * as set. Nothing here parses the times or checks that start comes before end.
 */
package com.mivaro.yuntai.chat.model;

/**
 * The hours in which offline messages are notified, and whether that is on.
 */
public class OfflineNoticeTimeEntity {
    /**
     * Stored as text, not a boolean, so deciding whether notification is on is left to whoever
     * reads it.
     */
    private String offlineNotifySwitch;
    private String startTime;
    private String endTime;

    public String getOfflineNotifySwitch() {
        return offlineNotifySwitch;
    }

    public void setOfflineNotifySwitch(String offlineNotifySwitch) {
        this.offlineNotifySwitch = offlineNotifySwitch;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

