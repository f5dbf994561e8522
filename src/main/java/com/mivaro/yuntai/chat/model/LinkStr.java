package com.mivaro.yuntai.chat.model;

/**
 * One $...$ link found in a message: where it starts, the goods id it points at, the text shown
 * in its place and the channel it belongs to.
 */
public class LinkStr {
    private int index;
    private String tempUrl;
    private String tempStr;
    private String channelId;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setTempStr(String tempStr) {
        this.tempStr = tempStr;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
