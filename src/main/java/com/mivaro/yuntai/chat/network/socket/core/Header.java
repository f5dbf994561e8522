package com.mivaro.yuntai.chat.network.socket.core;

import com.google.gson.annotations.Expose;

/**
 * Head of an IM packet: its id, the business type (biz) that picks the handler, the direction
 * type, the time, sender and receiver with their app codes, and the send priority.
 */
public class Header {
    @Expose
    private String id;
    @Expose
    private String biz;
    @Expose
    private String type;
    @Expose
    private String date;
    @Expose
    private String from;
    @Expose
    private String to;
    @Expose
    private String fappCode;
    @Expose
    private String tappCode;
    @Expose
    private String priority;
    @Expose
    private String appVer;
    @Expose
    private String isSysCancel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFappCode() {
        return fappCode;
    }

    public void setFappCode(String fappCode) {
        this.fappCode = fappCode;
    }

    public String getTappCode() {
        return tappCode;
    }

    public void setTappCode(String tappCode) {
        this.tappCode = tappCode;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getIsSysCancel() {
        return isSysCancel;
    }

    public void setIsSysCancel(String isSysCancel) {
        this.isSysCancel = isSysCancel;
    }

    @Override
    public String toString() {
        return "Header{id=" + id + ", biz=" + biz + ", type=" + type + ", date=" + date + ", from=" + from
                + ", to=" + to + ", fappCode=" + fappCode + ", tappCode=" + tappCode + "}";
    }
}
