/*
 * JSON model of a red packet message: an int status for RedPacektView and a content object holding
 * the description text.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket;

import com.google.gson.annotations.SerializedName;

public class RedPacketEntity {
    private int status;
    @SerializedName("content")
    private PacketContent content;

    public int getStatus() {
        return status;
    }

    public PacketContent getContent() {
        return content;
    }

    public class PacketContent {
        String description;
    }
}
