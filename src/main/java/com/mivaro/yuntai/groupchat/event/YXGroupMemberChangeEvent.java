/*
 * Event for a member joining or leaving a group. The constructor fixes the action, group id and
 * change type; the member's user id, names, app code, the related message and the member count
 * start null and are filled in through setters.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 群成员变化（进入或离开）
 *
 */
public class YXGroupMemberChangeEvent extends YXGroupMessageEvent {

    private String userName;
    private String nickName;
    private String userId;
    /**
     * The 0 default never survives construction, since the constructor assigns the passed change
     * type.
     */
    private int changeType = 0;
    private MsgEntity message;
    private String userAppCode;
    /**
     * Kept as the string given, not parsed, so a missing or non-numeric count is passed on
     * unchanged.
     */
    private String groupMemberNum;

    public YXGroupMemberChangeEvent(GroupMsgAction action, String groupId, int changeType) {
        setAction(action);
        setGroupId(groupId);
        setChangeType(changeType);
    }

    public String getUserId() {
        return userId;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getNickName() {
        return nickName;
    }

    public MsgEntity getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMessage(MsgEntity message) {
        this.message = message;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    /** 群成员数 after the change */
    public String getGroupMemberNum() {
        return groupMemberNum;
    }

    public void setGroupMemberNum(String groupMemberNum) {
        this.groupMemberNum = groupMemberNum;
    }
}
