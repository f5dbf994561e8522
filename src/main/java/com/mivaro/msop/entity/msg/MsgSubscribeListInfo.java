/*
 * Serializable entry for one subscribable message type: a type code, a display name, an
 * isSubscribe flag and an optional isImportant flag. Two constructors exist; the three-argument
 * one leaves isImportant null, and the four-argument one sets it. No no-argument constructor is
 * declared, so every instance needs at least the first three values.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;

/**
 * 消息订阅返回信息
 */

public class MsgSubscribeListInfo implements Serializable {
    private String msgTypeId;//类型编码
    private String typeName;//消息类型名称
    /**
     * Kept as the string "0" or "1", so a check reads "1".equals(getIsSubscribe()).
     */
    private String isSubscribe;//是否订阅--0-否 1-是

    /**
     * Only the four-argument constructor or setIsImportant assigns this field, so entries built
     * with three arguments carry null here.
     */
    private String isImportant;// 默认不必须

    public MsgSubscribeListInfo(String msgTypeId, String typeName, String isSubscribe) {
        this.msgTypeId = msgTypeId;
        this.typeName = typeName;
        this.isSubscribe = isSubscribe;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * isImportant is not printed, so two entries differing only in that flag produce the same
     * text.
     */
    @Override
    public String toString() {
        return "MsgSubscribeListInfo{" +
                "msgTypeId='" + msgTypeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", isSubscribe='" + isSubscribe + '\'' +
                '}';
    }

    /**
     * Same as the three-argument constructor, but also stores isImportant.
     */
    public MsgSubscribeListInfo(String msgTypeId, String typeName, String isSubscribe, String isImportant) {
        this.msgTypeId = msgTypeId;
        this.typeName = typeName;
        this.isSubscribe = isSubscribe;
        this.isImportant = isImportant;
    }
}
