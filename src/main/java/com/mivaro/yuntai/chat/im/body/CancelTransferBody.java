package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

// 取消转接
public class CancelTransferBody implements Serializable {

    @Expose
    private String userID = "";

    @Expose
    private String sessionID;

    @Expose
    private String name;

    @Expose
    private String commanyID;

    @Expose
    private String chatID;

    /**
     * 转接的目标客服
     */
    @Expose
    private String targetUserID;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommanyID(String commanyID) {
        this.commanyID = commanyID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setTargetUserID(String targetUserID) {
        this.targetUserID = targetUserID;
    }
}
