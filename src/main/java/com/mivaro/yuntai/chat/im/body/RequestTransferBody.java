/*
 * Holds a request to transfer a chat to another user or business: the client session and user,
 * channel, customer, the current and new chat ids, the target user and business, a reason and a
 * refuse flag. It is a Gson-mapped bean in which deviceType starts as "3", targetUserID and userID
 * as empty strings, refuse as false, and everything else as null. refuse is the one boolean field,
 * so it is read through isRefuse, and Gson always writes it as true or false and never leaves it
 * out.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RequestTransferBody implements Serializable {

    @Expose
    private String channelID  ; // channel
    @Expose
    private String chatID  ; // 当前会话ID
    @Expose
    private String commanyID  ;
    @Expose
    private String custNo  ; // 客户编号
    @Expose
    private String deviceType  = "3"; // 设备类型
    @Expose
    private String name  ;  // 姓名
    @Expose
    private String newChatID  ; // 转接后会话ID
    @Expose
    private String reason  ;  // 转接原因，string类型
    /**
     * Because refuse is a primitive it can never be null, and a fresh request carries false until
     * setRefuse(true) is called.
     */
    @Expose
    private boolean refuse  = false; // 是否拒绝转接
    @Expose
    private String sessionID  ; // 客户端sessionID
    @Expose
    private String targetBusinessID  ; // 目标BusinessID
    /**
     * targetUserID starts as "" rather than null, so a request that sets only targetBusinessID
     * still carries an empty targetUserID.
     */
    @Expose
    private String targetUserID  = ""; // 目标userID
    @Expose
    private String userID  = ""; //客户端userID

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

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getName() {
        return this.name;
    }

    public String getNewChatID() {
        return this.newChatID;
    }

    public String getReason() {
        return this.reason;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public String getTargetBusinessID() {
        return this.targetBusinessID;
    }

    public String getTargetUserID() {
        return this.targetUserID;
    }

    public String getUserID() {
        return this.userID;
    }

    public boolean isRefuse() {
        return this.refuse;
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


    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setNewChatID(String newChatID) {
        this.newChatID = newChatID;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
    public void setTargetBusinessID(String targetBusinessID) {
        this.targetBusinessID = targetBusinessID;
    }
    public void setTargetUserID(String targetUserID) {
        this.targetUserID = targetUserID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * toString prints refuse without quotes because it is a boolean, and it puts deviceType last
     * although deviceType is declared fifth.
     */
    @Override
    public String toString() {
        return "RequestTransferBody{" + "channelID='" + channelID + '\'' + ", chatID='" + chatID + '\'' + ", commanyID='" + commanyID + '\'' + ", custNo='" + custNo + '\'' + ", name='" + name + '\'' + ", newChatID='" + newChatID + '\'' + ", reason='" + reason + '\'' + ", refuse=" + refuse + ", sessionID='" + sessionID + '\'' + ", targetBusinessID='" + targetBusinessID + '\'' + ", targetUserID='" + targetUserID + '\'' + ", userID='" + userID + '\'' + ", deviceType='" + deviceType + '\'' + '}';
    }
}
