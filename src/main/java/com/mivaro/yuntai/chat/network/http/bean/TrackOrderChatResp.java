package com.mivaro.yuntai.chat.network.http.bean;

/**
 * Answer to creating a track-order chat: its chat with the customer and channel.
 */
public class TrackOrderChatResp {
    private String code;
    private String chatId;
    private String custId;
    private String channelId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

