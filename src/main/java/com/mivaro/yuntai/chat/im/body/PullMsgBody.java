package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

/**
 * Body of the pull packet: the newest message version the client holds.
 */
public class PullMsgBody {
    @Expose
    private String msgVersion;

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }
}

