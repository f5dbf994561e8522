/*
 * Carries one nickname change as an immutable event. The action goes to the YXGroupMessageEvent
 * base, and the member's id, new nickname and user name are fixed at construction and read through
 * getters.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * A group member changed the nickname shown in the group.
 */
public class YXGroupChatMemberNicknameEvent extends YXGroupMessageEvent {
    private final String userId;
    private final String nickName;
    private final String userName;

    public YXGroupChatMemberNicknameEvent(GroupMsgAction action, String userId, String nickName, String userName) {
        setAction(action);
        this.userId = userId;
        this.nickName = nickName;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }
}
