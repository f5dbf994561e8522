package com.mivaro.yuntai.chat.im.body;

/**
 * Body of the pull packet: the newest message version the client holds.
 */
public class PullMsgBody {
    private String msgVersion;

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }
}

