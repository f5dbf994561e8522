/*
 * Holds one reply to the group-member query: the group's version string, group details, owner id
 * and member list, all set and read through plain accessors with no checks. GroupMemberActivity
 * writes ownerId to the database, inserts the members after adding pinyin, and stores version only
 * when that insert succeeds.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;

import java.util.List;

/**
 * 获取群成员列表的实体类
 */

public class GroupManagerInfoEntity {
    private String version;// 	该群的版本号(String类型)
    private GroupInfoEntity groupInfo;//群信息
    private String ownerId;//群主Id
    private List<GroupMemberEntity> members;//群成员列表

    public GroupInfoEntity getGroupInfo() {
        return groupInfo;
    }

    public List<GroupMemberEntity> getMembers() {
        return members;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getVersion() {
        return version;
    }

    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setMembers(List<GroupMemberEntity> members) {
        this.members = members;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
