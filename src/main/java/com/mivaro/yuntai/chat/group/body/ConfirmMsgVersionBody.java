/*
 * Holds the request parameters for confirming a message version as strings marked @Expose, so Gson
 * includes them even when it is built to serialize only annotated fields. It starts with consumMsg
 * at KEY_UN_CONSUME_MSG ("1"), chatType "1", deviceType "3" and isOldVer "1". All other fields
 * stay null until a setter is called, and the class only holds and prints these values.
 */
package com.mivaro.yuntai.chat.group.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @description: 确认消费消息版本请求参数
 **/
public class ConfirmMsgVersionBody implements Serializable {

    /**
     * 不消费消息版本
     */
    public static final String KEY_UN_CONSUME_MSG = "1";
    /**
     * 消费消息版本
     */
    public static final String KEY_CONSUME_MSG = "2";

    /**
     * 本机版本
     */
    @Expose
    private String msgVersion;
    /**
     * Null until setMsgID is called; it has no default, unlike consumMsg, chatType and deviceType.
     */
    @Expose
    private String msgID;
    /**
     * 标识是否消费消息版本：
     * ConfirmMsgVersionBody.KEY_UN_CONSUME_MSG,不消费
     * ConfirmMsgVersionBody.KEY_CONSUME_MSG，消费
     */
    @Expose
    private String consumMsg = ConfirmMsgVersionBody.KEY_UN_CONSUME_MSG;
    /**
     * 会话id
     */
    @Expose
    private String chatID;
    /**
     * 聊天类型，默认：1
     */
    @Expose
    private String chatType = "1";
    /**
     * 设备码：默认3
     */
    @Expose
    private String deviceType = "3";
    /**
     * Null until setDelHeadId is called.
     */
    @Expose
    private String delHeadId;

    /**
     * Null until setChannelId is called.
     */
    @Expose
    private String channelId;

    /**
     * Has no getter or setter in this class, so only its initializer or deserialization can give
     * it a value; toString still prints it.
     */
    @Expose
    private String isOldVer="1";

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getConsumMsg() {
        return consumMsg;
    }

    public void setConsumMsg(String consumMsg) {
        this.consumMsg = consumMsg;
    }

    public String getDelHeadId() {
        return delHeadId;
    }

    public void setDelHeadId(String delHeadId) {
        this.delHeadId = delHeadId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    @Override
    public String toString() {
        // Prints all nine fields in an order that differs from the declaration order, so a missing
        // value shows up as the text null.
        return "ConfirmMsgVersionBody{" +
                "msgID='" + msgID + '\'' +
                ", chatID='" + chatID + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", consumMsg='" + consumMsg + '\'' +
                ", delHeadId='" + delHeadId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isOldVer='" + isOldVer + '\'' +
                '}';
    }
}
