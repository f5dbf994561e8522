package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ChannelResult implements Serializable {
    private String channelname;
    private String channelid;

    public String getChannelname() {
        return channelname;
    }

    public String getChannelid() {
        return channelid;
    }
}
