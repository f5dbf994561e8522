/*
 * Describes one message being marked read: the message and the chat it belongs to, the chat
 * version, and the sender and receiver with their app codes. All fields are Gson-exposed strings.
 * Only toAppCode ("SNYT") and deviceType ("3") start with values, and every other field is null
 * until its setter runs. The fields carry no @SerializedName, so Gson uses the field names (from,
 * to, msgVersion and the rest) as JSON keys, and renaming a field changes the message format.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReadedMsgVersionBody implements Serializable {

    /**
     * 消息id
     */
    @Expose
    private String msgId;

    /**
     *
     * [ cust_chat ：普通会话
     * sact_chat ：智能客服]
     */
    @Expose
    private String chatType;

    /**
     * channelId
     */
    @Expose
    private String channelId;

    /**
     *  会话id
     */
    @Expose
    private String chatId;

    /**
     * 会话版本
     */
    @Expose
    private String msgVersion;

    /**
     * sender userID
     */
    @Expose
    private String from;

    /**
     * fromAppCode has no default, unlike toAppCode below, so it is null unless set.
     */
    @Expose
    private String fromAppCode;

    /**
     * receiver userID
     */
    @Expose
    private String to;

    @Expose
    private String toAppCode  = "SNYT";

    /**
     * deviceType starts with the same "3" default used in ConnectBody and RequestTransferBody.
     */
    @Expose
    private String deviceType  = "3";

    public String getChannelId() {
        return this.channelId;
    }

    public String getChatId() {
        return this.chatId;
    }


    public String getChatType() {
        return this.chatType;
    }

    public String getDeviceType() {
        return this.deviceType;
    }
    public String getFrom() {
        return this.from;
    }

    public String getFromAppCode() {
        return this.fromAppCode;
    }
    public String getMsgId() {
        return this.msgId;
    }
    public String getMsgVersion() {
        return this.msgVersion;
    }
    public String getTo() {
        return this.to;
    }

    public String getToAppCode() {
        return this.toAppCode;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromAppCode(String fromAppCode) {
        this.fromAppCode = fromAppCode;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }
    public void setTo(String to) {
        this.to = to;
    }

    public void setToAppCode(String toAppCode) {
        this.toAppCode = toAppCode;
    }

    /**
     * toString lists the fields in a different order from their declarations, with chatId before
     * chatType, and quotes each value, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ReadedMsgVersionBody{" + "msgId='" + msgId + '\'' + ", chatId='" + chatId + '\'' + ", chatType='" + chatType + '\'' + ", channelId='" + channelId + '\'' + ", msgVersion='" + msgVersion + '\'' + ", from='" + from + '\'' + ", fromAppCode='" + fromAppCode + '\'' + ", to='" + to + '\'' + ", toAppCode='" + toAppCode + '\'' + ", deviceType='" + deviceType + '\'' + '}';
    }
}
