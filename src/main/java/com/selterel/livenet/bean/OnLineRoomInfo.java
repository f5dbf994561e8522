/*
 * Describes one room as listed online: its id and domain, whether and since when it broadcasts,
 * title, description, preview, viewer count, coordinates, tags and anchorCertification. The fields
 * are stored as Serializable data with getters, setters and a toString that prints every field;
 * nothing validates or derives values.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;
import java.util.List;

public class OnLineRoomInfo implements Serializable {
    private int id;
    private String domain;
    /**
     * The accessor names isIsBroadcasting and setIsBroadcasting give the bean property the same
     * name as this field, isBroadcasting.
     */
    private boolean isBroadcasting;
    private String broadcastTitle;
    /**
     * Kept as the raw String; nothing here parses or checks its format.
     */
    private String broadcastBeginTime;
    private String desc;
    private String preview;
    /**
     * Plain int; 0 until set.
     */
    private int onlineCount;
    /**
     * Both default to 0.0 when unset, which cannot be told apart from a real coordinate of 0.
     */
    private double longitude;
    private double latitude;
    /**
     * May be null if never set; the getter returns the stored list itself, not a copy.
     */
    private List<String> backRoomTags;

    public String getAnchorCertification() {
        return anchorCertification;
    }

    public void setAnchorCertification(String anchorCertification) {
        this.anchorCertification = anchorCertification;
    }

    /**
     * Declared after its accessors but otherwise handled like the other String fields.
     */
    private String anchorCertification;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isIsBroadcasting() {
        return isBroadcasting;
    }

    public void setIsBroadcasting(boolean isBroadcasting) {
        this.isBroadcasting = isBroadcasting;
    }

    public String getBroadcastTitle() {
        return broadcastTitle;
    }

    public void setBroadcastTitle(String broadcastTitle) {
        this.broadcastTitle = broadcastTitle;
    }

    public String getBroadcastBeginTime() {
        return broadcastBeginTime;
    }

    public void setBroadcastBeginTime(String broadcastBeginTime) {
        this.broadcastBeginTime = broadcastBeginTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public List<String> getBackRoomTags() {
        return backRoomTags;
    }

    public void setBackRoomTags(List<String> backRoomTags) {
        this.backRoomTags = backRoomTags;
    }

    /**
     * Prints every field, with anchorCertification placed between desc and onlineCount rather than
     * in declaration order.
     */
    @Override
    public String toString() {
        return "OnLineRoomInfo{" +
                "id=" + id +
                ", domain='" + domain + '\'' +
                ", isBroadcasting=" + isBroadcasting +
                ", broadcastTitle='" + broadcastTitle + '\'' +
                ", broadcastBeginTime='" + broadcastBeginTime + '\'' +
                ", desc='" + desc + '\'' +
                ", anchorCertification='" + anchorCertification + '\'' +
                ", onlineCount=" + onlineCount +
                ", preview='" + preview + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", backRoomTags=" + backRoomTags +
                '}';
    }
}
