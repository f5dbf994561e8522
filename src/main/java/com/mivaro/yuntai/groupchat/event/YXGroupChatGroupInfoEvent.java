/*
 * Event for a change to a group's details, carrying the action, the group id and the new group
 * name.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 群组信息变更事件
 *
 */
public class YXGroupChatGroupInfoEvent extends YXGroupMessageEvent {
    /**
     * Holds the groupName constructor argument.
     */
    private String groupInfo;

    public YXGroupChatGroupInfoEvent(GroupMsgAction action, String groupId, String groupName, String userId) {
        setAction(action);
        setGroupId(groupId);
        this.groupInfo = groupName;
    }

    public String getGroupInfo() {
        return groupInfo;
    }
}
