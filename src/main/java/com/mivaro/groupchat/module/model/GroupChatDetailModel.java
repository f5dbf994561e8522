/*
 * Serializable holder for a group chat detail response, pairing a return flag string with a nested
 * group info object, plus accessors and a debug toString.
 */
package com.mivaro.groupchat.module.model;

import java.io.Serializable;

public class GroupChatDetailModel implements Serializable {

    /**
     * Stored as a plain string; nothing here checks or interprets its value.
     */
    private String returnFlag;
    private ChatGroupInfoModel chatGroupInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ChatGroupInfoModel getChatGroupInfo() {
        return chatGroupInfo;
    }

    public void setChatGroupInfo(ChatGroupInfoModel chatGroupInfo) {
        this.chatGroupInfo = chatGroupInfo;
    }

    @Override
    public String toString() {
        return "GroupChatDetailModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", chatGroupInfo=" + chatGroupInfo +
                '}';
    }
}
