package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a chat message packet (ChatManager.buildGenerateMsgBody).
 */
public class MsgBody {
    @Expose
    private String chatID;
    @Expose
    private String clientMsgID;
    @Expose
    private String msgID;
    @Expose
    private String companyId;
    @Expose
    private String msgType;
    @Expose
    private String channelId;
    @Expose
    private String time;
    @Expose
    private String groupId;
    @Expose
    private String userAppCode;
    @Expose
    private String userId;
    @Expose
    private String atUsers;
    @Expose
    private String contactNo;
    @Expose
    private String chatState;
    @Expose
    private String msgCentent;
    @Expose
    private String chatType;

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(String atUsers) {
        this.atUsers = atUsers;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getChatState() {
        return chatState;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    public String getMsgCentent() {
        return msgCentent;
    }

    public void setMsgCentent(String msgCentent) {
        this.msgCentent = msgCentent;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "MsgBody{chatID=" + chatID + ", msgID=" + msgID + ", msgType=" + msgType + ", channelId=" + channelId
                + ", contactNo=" + contactNo + ", chatType=" + chatType + ", time=" + time + "}";
    }
}
