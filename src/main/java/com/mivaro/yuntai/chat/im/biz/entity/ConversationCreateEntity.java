/*
 * Keeps the details of a created conversation in memory as public fields with no checks or
 * defaults: company, channel and chat ids, customer details, order and product data, the serving
 * user and welcome texts, and a message time. Callers set and read fields directly, and toString
 * is its only behaviour, printing every field on one line.
 */
package com.mivaro.yuntai.chat.im.biz.entity;

/**
 * 保存在内存中的会话信息实体
 **/
public class ConversationCreateEntity {
    /**
     * The only numeric field; it reads 0 until set, while each String field reads null.
     */
    public long msgTime;

    public String companyId;

    public String channelId;

    public String chatId;

    public String preChatId;

    public String custNo;

    public String custAppCode;

    public String custNike;

    public String chatFlag;

    public String custName;

    public String custIp;

    public String custArea;

    public String accessSource;

    public String orderNo;

    public String productNo;

    public String referTitle;

    public String custType;

    public String lastServiceUserId;

    public String userId;

    public String contactNo;

    /**
     * Held as a String rather than a boolean, so whatever text the caller stores is kept
     * unchanged.
     */
    public String familiar;

    public String userPic;

    public String companyWelcome;

    public String userWelcome;

    public String userNick;

    public String preUserName;

    public String accessUrl;

    public String orderId;

    public String deviceType;

    @Override
    public String toString() {
        // Several labels differ from the field names (preChatID, custIP, lastServiceUserID,
        // isFamiliar, userPIC), msgTime, orderId and deviceType print without quotes, and unset
        // Strings print as null.
        return "ConversationCreateEntity{" + "companyId='" + companyId + '\''
                + ", channelId='" + channelId + '\'' + ", chatId='" + chatId
                + '\'' + ", preChatID='" + preChatId + '\'' + ", custNo='"
                + custNo + '\'' + ", custAppCode='" + custAppCode + '\''
                + ", custNike='" + custNike + '\'' + ", chatFlag='" + chatFlag
                + '\'' + ", custName='" + custName + '\'' + ", custIP='"
                + custIp + '\'' + ", custArea='" + custArea + '\''
                + ", accessSource='" + accessSource + '\'' + ", orderNo='"
                + orderNo + '\'' + ", productNo='" + productNo + '\''
                + ", referTitle='" + referTitle + '\'' + ", custType='"
                + custType + '\'' + ", lastServiceUserID='" + lastServiceUserId
                + '\'' + ", userId='" + userId + '\'' + ", contactNo='"
                + contactNo + '\'' + ", isFamiliar='" + familiar + '\''
                + ", userPIC='" + userPic + '\'' + ", companyWelcome='"
                + companyWelcome + '\'' + ", userWelcome='" + userWelcome
                + '\'' + ", userNick='" + userNick + '\'' + ", preUserName='"
                + preUserName + '\'' + ", accessUrl='" + accessUrl + '\''
                + ", msgTime=" + msgTime + ", orderId=" + orderId
                + ", deviceType=" + deviceType + '}';
    }
}
