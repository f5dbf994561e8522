/*
 * Holds a request to close a chat: the client user, channel, chat id, company id, customer number
 * and a close type. userID starts as an empty string and chatCloseType as "3". The other fields
 * stay null until their setters run, and Gson writes each field under its own name.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RequestCloseChatBody implements Serializable {
    /**
     * userID 默认为空
     * <p>
     */
    @Expose
    private String userID = "";

    /**
     * channel
     */
    @Expose
    private String channelID;

    /**
     * chatID
     */
    @Expose
    private String chatId;

    @Expose
    private String commanyID;

    /**
     * 客户编号
     */
    @Expose
    private String custNo;

    /**
     * chatCloseType
     */
    @Expose
    private String chatCloseType = "3";

    public String getChannelID() {
        return this.channelID;
    }

    public String getChatCloseType() {
        return this.chatCloseType;
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getCommanyID() {
        return this.commanyID;
    }

    public String getCustNo() {
        return this.custNo;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Replaces the "3" close type set at construction. The value is stored as a string with no
     * check against any set of allowed values.
     */
    public void setChatCloseType(String chatCloseType) {
        this.chatCloseType = chatCloseType;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCommanyID(String commanyID) {
        this.commanyID = commanyID;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * toString prints userID last, after the close type, although it is the first field declared.
     */
    @Override
    public String toString() {
        return "RequestCloseChatBody{" + "channelID='" + channelID + '\'' + ", chatId='" + chatId + '\'' + ", commanyID='" + commanyID + '\'' + ", custNo='" + custNo + '\'' + ", chatCloseType='" + chatCloseType + '\'' + ", userID='" + userID + '\'' + '}';
    }
}
