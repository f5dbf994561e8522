package com.mivaro.yuntai.chat.group;

/**
 * 群聊消息动作枚举
 */

public enum  GroupMsgAction {
    /**
     * Group events carry one of these in YXGroupMessageEvent.groupAction, separate from the MsgAction
     * kept in the inherited action. Listeners register for one value or for an array.
     */
    ACTION_GROUP_MSG_FROCE_DELETE,
    // 撤回的消息
    ACTION_GROUP_MSG_CANCEL,
    //通知群聊搜索历史记录
    ACTION_GROUP_HISTOURY_MSG,
    //收到下一页的消息
    ACTION_GROUP_MORE_MSG,
    //处理收到的新消息
    ACTION_GROUP_CHAT_NEW_MSG,

    ACTION_GROUP_FORBIDDEN_NOTICE,   // 禁言消息
    ACTION_GROUP_DISSOLVE,           // 解散消息
    ACTION_GROUP_MEMBER_NICKNAME,    // 群成员修改群昵称
    ACTION_GROUP_UPDATE_MSG_VERSION,
    ACTION_GROUP_MEMBER_CHANGE,      // 群成员变更
    ACTION_GROUP_NEW_NOTICE,         // 收到新公告
    ACTION_GROUP_INFO,               // 群信息变更
    ACTION_PERSON_FORBIDDEN_CHANGE,  // 个人禁言变更
    ACTION_GROUP_MANAGER_CHANGE,     // user change mansger role trigger event
    ACTION_GROUP_MEMBER_UPDATE,
    ACTION_GROUP_MEMBER_ROLE_CHANGE,
    ACTION_GROUP_RED_PACKET_RAIN,    //收到系统红包和云币推送消息
}
