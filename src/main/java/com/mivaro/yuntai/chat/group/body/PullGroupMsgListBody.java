/*
 * Holds the parameters for pulling a group message list as Gson @Expose string fields, with
 * getters, setters and a toString that prints every field. chatType defaults to "2" and deviceType
 * to "3"; every other field is null until set. The sequence bounds startMsgSeq, endMsgSeq and
 * minViewSeq are carried as strings, so any numeric checking or ordering between them must happen
 * where the body is filled or read. A fixed serialVersionUID keeps Java serialization of this
 * class stable when its fields change.
 */
package com.mivaro.yuntai.chat.group.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @description: 拉取群消息列表体参数封装
 **/
public class PullGroupMsgListBody implements Serializable {


    /**
     * Keeps the same value across builds, so objects serialized earlier can still be read as long
     * as the field types stay compatible; it is not part of the Gson output because static fields
     * are skipped.
     */
    private static final long serialVersionUID = 6221814498818059531L;
    @Expose
    private String msgID;
    @Expose
    private String userId;
    /**
     * Null until set; this body puts no restriction on which type codes are accepted.
     */
    @Expose
    private String msgType;
    /**
     * 聊天类型，默认：2
     */
    @Expose
    private String chatType = "2";
    @Expose
    private String groupId;
    /**
     * 设备码：3
     */
    @Expose
    private String deviceType = "3";
    /**
     * Kept as a string, so formatting or parsing it is up to the caller.
     */
    @Expose
    private String time;
    @Expose
    private String userAppCode;
    /**
     * The misspelled name is also the serialized key unless a naming policy changes it, so
     * renaming the field would change the request.
     */
    @Expose
    private String msgCentent;

    /**
     * 所拉取列表的统筹起始版本序号
     */
    @Expose
    private String startMsgSeq;

    /**
     * 所拉取列表的统筹截至版本序号
     */
    @Expose
    private String endMsgSeq;

    /**
     * 当前显示的消息的最小序号
     */
    @Expose
    private String minViewSeq;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEndMsgSeq() {
        return endMsgSeq;
    }

    public void setEndMsgSeq(String endMsgSeq) {
        this.endMsgSeq = endMsgSeq;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMinViewSeq() {
        return minViewSeq;
    }

    public void setMinViewSeq(String minViewSeq) {
        this.minViewSeq = minViewSeq;
    }

    public String getMsgCentent() {
        return msgCentent;
    }

    public void setMsgCentent(String msgCentent) {
        this.msgCentent = msgCentent;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getStartMsgSeq() {
        return startMsgSeq;
    }

    public void setStartMsgSeq(String startMsgSeq) {
        this.startMsgSeq = startMsgSeq;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    @Override
    public String toString() {
        // Lists all twelve instance fields in declaration order, without serialVersionUID, and
        // prints null for unset values.
        return "PullGroupMsgListBody{" +
                "msgID='" + msgID + '\'' +
                ", userId='" + userId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", time='" + time + '\'' +
                ", userAppCode='" + userAppCode + '\'' +
                ", msgCentent='" + msgCentent + '\'' +
                ", startMsgSeq='" + startMsgSeq + '\'' +
                ", endMsgSeq='" + endMsgSeq + '\'' +
                ", minViewSeq='" + minViewSeq + '\'' +
                '}';
    }

    /**
     * Returns the same constant the serialization runtime uses.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
