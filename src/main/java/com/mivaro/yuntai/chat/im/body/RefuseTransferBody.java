/*
 * Holds the details of a refused chat transfer: the client session, channel, customer, the current
 * and new chat ids, the previous user and the refusal reason. It is a Gson-mapped bean of strings
 * in which userID defaults to an empty string and every other field to null. Compared with
 * ReceiveTransferBody it adds newChatID and stores its reason under refuseReason, so the JSON key
 * for the reason differs between the two messages.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

// 拒绝转接
public class RefuseTransferBody implements Serializable {


    /**
     * userID 默认为空
     *
     */
    @Expose
    private String userID = "";

    /**
     *  sessionID
     */
    @Expose
    private String sessionID;

    /**
     * channel
     */
    @Expose
    private String channelID  ;

    /**
     * 名称
     */
    @Expose
    private String name ;

    /**
     * commanyID has no initial value, so a refusal built without setCommanyID carries no company
     * id.
     */
    @Expose
    private String commanyID;

/**
     *  客户编号
     */
    @Expose
    private String custNo ;

    /**
     * chatId
     */
    @Expose
    private String chatID  ;

    /**
     *  新会话Id
     */
    @Expose
    private String newChatID  ;

    /**
     * preUserID
     */
    @Expose
    private String preUserID  ;

    /**
     * 拒绝原因
     */
    @Expose
    private String refuseReason  ;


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
    public String getNewChatID() {
        return this.newChatID;
    }
    public String getPreUserID() {
        return this.preUserID;
    }
    public String getRefuseReason() {
        return this.refuseReason;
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
    /**
     * The parameter is named lastChatID, but the value goes into newChatID, which is the field
     * Gson writes and getNewChatID returns.
     */
    public void setNewChatID(String lastChatID) {
        this.newChatID = lastChatID;
    }
    public void setPreUserID(String preUserID) {
        this.preUserID = preUserID;
    }
    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }


    /**
     * toString prints every field in declaration order, each in single quotes; for example, a
     * fresh instance gives userID='' and sessionID='null'.
     */
    @Override
    public String toString() {
        return "RefuseTransferBody{" + "userID='" + userID + '\'' + ", sessionID='" + sessionID + '\'' + ", channelID='" + channelID + '\'' + ", name='" + name + '\'' + ", commanyID='" + commanyID + '\'' + ", custNo='" + custNo + '\'' + ", chatID='" + chatID + '\'' + ", newChatID='" + newChatID + '\'' + ", preUserID='" + preUserID + '\'' + ", refuseReason='" + refuseReason + '\'' + '}';
    }
}
