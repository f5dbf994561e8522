package com.mivaro.yuntai.groupchat.groupchatview.messageview;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;

import java.util.Map;

/**
 * 持有聊天成员的View的通用接口
 */

public interface IGroupViewHoldsMember {//包括左右侧群聊成员列表
    /**
     * 设置当前用户角色（只有左侧ITEM View才有效）
     */
    public void setCurrentMember(GroupMemberEntity entity);

    /**
     * 设置本群成员信息&管理
     *
     * @param map<用户id,群成员模型>
     */
    public void setGroupMembers(Map<String, GroupMemberEntity> map);

}
