package com.mivaro.yuntai.chat.model;

/**
 * One row of the chat evaluation table: whether the customer of a chat was asked to rate the
 * service (evaluateState) and how often (evaluateCount).
 */
public class ChatEvaluateEntity {
    public String userId;
    public String contactId;
    public String channelId;
    public String appCode;
    public String chatId;
    public int evaluateState;
    public int evaluateCount;
}
