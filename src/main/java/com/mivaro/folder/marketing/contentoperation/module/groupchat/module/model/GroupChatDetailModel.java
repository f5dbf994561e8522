/*
 * Wraps a ChatGroupInfoModel together with a returnFlag of its own. The inner model also has a
 * returnFlag, and nothing here keeps the two in step.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model;

import java.io.Serializable;

public class GroupChatDetailModel implements Serializable {

    private String returnFlag;
    private ChatGroupInfoModel chatGroupInfo;

    public ChatGroupInfoModel getChatGroupInfo() {
        return chatGroupInfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setChatGroupInfo(ChatGroupInfoModel chatGroupInfo) {
        this.chatGroupInfo = chatGroupInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // The output includes the nested model's full text, including every row of its list.
        return "GroupChatDetailModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", chatGroupInfo=" + chatGroupInfo +
                '}';
    }
}
