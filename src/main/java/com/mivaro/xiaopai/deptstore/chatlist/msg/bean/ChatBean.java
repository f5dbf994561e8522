/*
 * Holds one chat line for display: the sender's id and nickname and the message text.
 * ChatMsgParser fills it through the setters, and all three fields stay null until they are set.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.bean;

import java.io.Serializable;

/**
 * @desc 聊天的实体
 */

public class ChatBean implements Serializable {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户名称
     */
    private String uname;
    /**
     * 聊天内容
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public String getUname() {
        return uname;
    }

    public String getUserId() {
        return userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
