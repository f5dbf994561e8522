/*
 * Holds the details of a chat transfer being received: the client session and channel, the
 * customer, the chat, the reason and the previous user. All fields are Gson-exposed strings with
 * plain setters. userID alone starts as an empty string, so a Gson instance that skips nulls still
 * writes it as "" when it was never set, while the other fields stay null. RefuseTransferBody
 * shares most of these fields, adds newChatID and stores its reason under refuseReason.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReceiveTransferBody implements Serializable {

    /**
     * userID 默认为空
     */
    @Expose
    private String userID = "";

    /**
     * sessionID
     */
    @Expose
    private String sessionID;

    /**
     * channel
     */
    @Expose
    private String channelID;

    /**
     * 名称
     */
    @Expose
    private String name;

    /**
     * commanyID has no default here, unlike ConnectBody, where it starts as "-1".
     */
    @Expose
    private String commanyID;

    /**
     * 客户编号
     */
    @Expose
    private String custNo;

    /**
     * chatId
     */
    @Expose
    private String chatID;

    /**
     * 接收原因
     */
    @Expose
    private String reason;

    /**
     * preUserID
     */
    @Expose
    private String preUserID;

    public String getChannelID() {
        return this.channelID;
    }

    public String getChatID() {
        return this.chatID;
    }

    public String getCommanyID() {
        return this.commanyID;
    }

    public String getCustNo() {
        return this.custNo;
    }

    public String getName() {
        return this.name;
    }

    public String getPreUserID() {
        return this.preUserID;
    }

    public String getReason() {
        return this.reason;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setCommanyID(String commanyID) {
        this.commanyID = commanyID;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreUserID(String preUserID) {
        this.preUserID = preUserID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * toString wraps each string in single quotes, so a never-set userID prints as userID='' and
     * any other unset field as 'null'.
     */
    @Override
    public String toString() {
        return "ReceiveTransferBody{" + "userID='" + userID + '\'' + ", sessionID='" + sessionID + '\'' + ", channelID='" + channelID + '\'' + ", name='" + name + '\'' + ", commanyID='" + commanyID + '\'' + ", custNo='" + custNo + '\'' + ", chatID='" + chatID + '\'' + ", reason='" + reason + '\'' + ", preUserID='" + preUserID + '\'' + '}';
    }
}
