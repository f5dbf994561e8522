/*
 * Holds one chat record with public fields that callers assign directly. Getters exist only for
 * the chat id, chat time, nickname, user name and picture. Every other field, such as companyId or
 * custNo, is read straight from its field.
 */
package com.mivaro.yuntai.chat.model;

/**
 * One chat of the history list (会话记录), with the agent who served it.
 */
public class ChatGroupEntity {
    public String fileId;
    public String companyId;
    public String nickName;
    public String userName;
    public String loginName;
    public String chatId;
    public String custNo;
    public String businessCode;
    public String chatTime;
    public String userPic;

    public String getChatId() {
        return chatId;
    }

    public String getChatTime() {
        return chatTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }
}
