/*
 * A device record made of an id, a client name, the isCurrent flag and an update time, all
 * read-only strings; the time is kept as text and never parsed into a date.
 */
package com.mivaro.msop.entity.trusthhone;

import java.io.Serializable;

/**
 * 一台信任设备。
 */
public class TrustPhoneData implements Serializable {
    private String deviceId;
    private String clientName;
    private String isCurrent;
    private String updateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
