/*
 * Event listing member role changes for a group as user-id and role pairs.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:用于刷新成员角色信息
 *
 */

public class YXGroupMemberRoleChangeEvent extends YXGroupMessageEvent{

    private List<GroupConversationInfoEntity.UserRole> userRoles;

    /**
     * Wraps a single user's role in a new one-element list, so getUserRoles returns a list of size
     * 1 for events built here.
     */
    public YXGroupMemberRoleChangeEvent(GroupMsgAction action, String groupId, String userRole, String userId) {
        setAction(action);
        setGroupId(groupId);
        GroupConversationInfoEntity.UserRole userRole1 = new GroupConversationInfoEntity.UserRole();
        userRole1.setUserRole(userRole);
        userRole1.setUserId(userId);
        userRoles = new ArrayList<>();
        userRoles.add(userRole1);
    }


    public List<GroupConversationInfoEntity.UserRole> getUserRoles() {
        return userRoles;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show in
     * getUserRoles; a null list is kept as null.
     */
    public YXGroupMemberRoleChangeEvent(GroupMsgAction action, String groupId, List<GroupConversationInfoEntity.UserRole> userRoles) {
        setAction(action);
        setGroupId(groupId);
        this.userRoles = userRoles;
    }
}
