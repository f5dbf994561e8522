package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain;

/**
 * Content of a 红包雨 message, decoded from its JSON.
 */
public class RedPacketRainEntity {
    private String title;
    private String desc;
    private boolean showCover;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isShowCover() {
        return showCover;
    }
}
