package com.mivaro.circle.module.publish.model;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class PublishChannelEntity implements Serializable {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
