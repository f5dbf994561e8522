/*
 * Serializable record of one chat's identifiers and status, kept entirely as String fields with a
 * plain getter and setter for each and no checks or conversions.
 */
package com.mivaro.mobile.snmessagesdk.model.chatInfo;

import java.io.Serializable;

public class ChatInfoResult implements Serializable {

    /**
     * Fixed value; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1956075277970077702L;

    private String channelId;

    private String chatId;
    private String companyId;
    private String custId;
    private String from;
    /**
     * isHold and state are text, not boolean or enum, so callers compare string values and must
     * allow for null, which every field holds until set.
     */
    private String isHold;
    private String state;
    private String userId;

    public String getChannelId() {
        return channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCustId() {
        return custId;
    }

    public String getFrom() {
        return from;
    }

    public String getIsHold() {
        return isHold;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsHold(String isHold) {
        this.isHold = isHold;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
