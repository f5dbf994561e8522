/*
 * Each field is a String marked @Expose, so a Gson set to write only exposed fields sends all six.
 * YXGroupChatMsgReadBody extends this class and adds its group id to the same JSON. Plain getters
 * and setters carry the values with no checks, so an unset field stays null.
 */
package com.mivaro.yuntai.groupchat.business.bizhelper;

import com.google.gson.annotations.Expose;

/**
 * Body of the packet that pulls a group's changes after the given sequence number.
 */
public class YXGroupChatPullGroupChangeBody {
    @Expose
    private String msgID;
    @Expose
    private String chatType;
    @Expose
    private String userId;
    @Expose
    private String userAppCode;
    @Expose
    private String msgSeq;
    @Expose
    private String time;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // chatType and userAppCode are left out of this log text.
        return "YXGroupChatPullGroupChangeBody{msgID=" + msgID + ", userId=" + userId + ", msgSeq=" + msgSeq + ", time=" + time + "}";
    }
}
