package com.mivaro.yuntai.groupchat.business.bizhelper;

import com.google.gson.annotations.Expose;

/**
 * Body of the 0403 packet that reports the group message seq the user has read.
 */
public class YXGroupChatMsgReadBody {
    @Expose
    private String msgID;
    @Expose
    private String chatType;
    @Expose
    private String userId;
    @Expose
    private String userAppCode;
    @Expose
    private String msgSeq;
    @Expose
    private String groupId;
    @Expose
    private String time;

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
