package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

/**
 * One message whose version the client returns to the IM server (BatchReturnVersionBody).
 */
public class ReturnVersion {
    @Expose
    private String msgID;
    @Expose
    private String chatID;
    @Expose
    private String chatType;
    @Expose
    private long msgVersion;
    @Expose
    private String deviceType;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

