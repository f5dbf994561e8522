/*
 * Carries the values returned for a room join as plain Serializable fields with getters and
 * setters and no logic of its own.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;

public class JoinRoomBean implements Serializable {

    /**
     * A String here, while WsAddBean holds chattype as an int.
     */
    private String chattype;
    private String ev;
    private String group;
    private int online;
    /**
     * Held as a long; no unit conversion or clock adjustment happens here.
     */
    private long serverTime;
    private String serverdomain;
    /**
     * Kept as a String, so callers must parse it before using it as a number.
     */
    private String serverport;

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getEv() {
        return ev;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerdomain() {
        return serverdomain;
    }

    public void setServerdomain(String serverdomain) {
        this.serverdomain = serverdomain;
    }

    public String getServerport() {
        return serverport;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }
}
