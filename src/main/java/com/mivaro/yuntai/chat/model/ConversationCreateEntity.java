/*
 * Carries the details used to create a conversation: user, company, channel and chat ids, a prior
 * chat id, customer number, name, IP, area and type, order and product numbers, welcome texts,
 * access URL, city code and a message time. Most fields are public and also have a getter and
 * setter, so callers may use either form. The four private fields fromSource, oldUserName,
 * oldChatId and trackOrderChat can be reached only through their accessors. Every accessor stores
 * or returns the field as is, with no checks or conversions.
 */
package com.mivaro.yuntai.chat.model;

public class ConversationCreateEntity {
    /**
     * Every String field starts as null, and nothing here fills in defaults, so readers must allow
     * for null in any field not set.
     */
    public String userId;
    public String companyId;
    public String channelId;
    /**
     * chatId and preChatID are separate fields, and setting one leaves the other untouched.
     */
    public String chatId;
    public String deviceType;
    public String preChatID;
    public String custNo;
    public String custAppCode;
    /**
     * The field name custNike is used as it stands by its getter and setter, so renaming it also
     * means renaming getCustNike and setCustNike.
     */
    public String custNike;
    public String chatFlag;
    public String custName;
    public String custIP;
    public String custArea;
    public String accessSource;
    public String orderNo;
    public String productNo;
    public String referTitle;
    public String custType;
    public String lastServiceUserID;
    public String contactNo;
    /**
     * isFamiliar is held as a String, not a boolean, so callers compare its text.
     */
    public String isFamiliar;
    public String userPIC;
    public String companyWelcome;
    public String userWelcome;
    public String userNick;
    public String preUserName;
    public String accessUrl;
    public String cityCode;
    /**
     * This field and the other private Strings below (oldUserName, oldChatId and trackOrderChat)
     * are reachable only through their accessor pairs.
     */
    private String fromSource;
    private String oldUserName;
    private String oldChatId;
    /**
     * msgTime is a primitive long, so it starts at 0 rather than null when never set.
     */
    public long msgTime;
    private String trackOrderChat;
    public String orderId;

    /**
     * The accessor pairs below are plain reads and writes. Setting a public field directly has the
     * same effect as calling its setter.
     */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPreChatID() {
        return preChatID;
    }

    public void setPreChatID(String preChatID) {
        this.preChatID = preChatID;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustAppCode() {
        return custAppCode;
    }

    public void setCustAppCode(String custAppCode) {
        this.custAppCode = custAppCode;
    }

    public String getCustNike() {
        return custNike;
    }

    public void setCustNike(String custNike) {
        this.custNike = custNike;
    }

    public String getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(String chatFlag) {
        this.chatFlag = chatFlag;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustIP() {
        return custIP;
    }

    public void setCustIP(String custIP) {
        this.custIP = custIP;
    }

    public String getCustArea() {
        return custArea;
    }

    public void setCustArea(String custArea) {
        this.custArea = custArea;
    }

    public String getAccessSource() {
        return accessSource;
    }

    public void setAccessSource(String accessSource) {
        this.accessSource = accessSource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getReferTitle() {
        return referTitle;
    }

    public void setReferTitle(String referTitle) {
        this.referTitle = referTitle;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getLastServiceUserID() {
        return lastServiceUserID;
    }

    public void setLastServiceUserID(String lastServiceUserID) {
        this.lastServiceUserID = lastServiceUserID;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getIsFamiliar() {
        return isFamiliar;
    }

    public void setIsFamiliar(String isFamiliar) {
        this.isFamiliar = isFamiliar;
    }

    public String getUserPIC() {
        return userPIC;
    }

    public void setUserPIC(String userPIC) {
        this.userPIC = userPIC;
    }

    public String getCompanyWelcome() {
        return companyWelcome;
    }

    public void setCompanyWelcome(String companyWelcome) {
        this.companyWelcome = companyWelcome;
    }

    public String getUserWelcome() {
        return userWelcome;
    }

    public void setUserWelcome(String userWelcome) {
        this.userWelcome = userWelcome;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPreUserName() {
        return preUserName;
    }

    public void setPreUserName(String preUserName) {
        this.preUserName = preUserName;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getOldUserName() {
        return oldUserName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public String getOldChatId() {
        return oldChatId;
    }

    public void setOldChatId(String oldChatId) {
        this.oldChatId = oldChatId;
    }

    public String getTrackOrderChat() {
        return trackOrderChat;
    }

    public void setTrackOrderChat(String trackOrderChat) {
        this.trackOrderChat = trackOrderChat;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Prints companyId first and userId later in the text. cityCode, fromSource, oldUserName,
     * oldChatId and trackOrderChat are not printed, so log lines built from this method show none
     * of them. Null fields print as the word null. orderId and deviceType are printed without
     * surrounding quotes.
     */
    @Override
    public String toString() {
        return "ConversationCreateEntity{" +
                "companyId='" + companyId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", preChatID='" + preChatID + '\'' +
                ", custNo='" + custNo + '\'' +
                ", custAppCode='" + custAppCode + '\'' +
                ", custNike='" + custNike + '\'' +
                ", chatFlag='" + chatFlag + '\'' +
                ", custName='" + custName + '\'' +
                ", custIP='" + custIP + '\'' +
                ", custArea='" + custArea + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productNo='" + productNo + '\'' +
                ", referTitle='" + referTitle + '\'' +
                ", custType='" + custType + '\'' +
                ", lastServiceUserID='" + lastServiceUserID + '\'' +
                ", userId='" + userId + '\'' +
                ", contactNo='" + contactNo + '\'' +
                ", isFamiliar='" + isFamiliar + '\'' +
                ", userPIC='" + userPIC + '\'' +
                ", companyWelcome='" + companyWelcome + '\'' +
                ", userWelcome='" + userWelcome + '\'' +
                ", userNick='" + userNick + '\'' +
                ", preUserName='" + preUserName + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", msgTime=" + msgTime +
                ", orderId=" + orderId +
                ", deviceType=" + deviceType +
                '}';
    }
}
