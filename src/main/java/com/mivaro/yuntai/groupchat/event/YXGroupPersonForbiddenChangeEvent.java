/*
 * Event for a single member's mute change, with the user id stored in the inherited groupId field.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 单人禁言事件
 */
public class YXGroupPersonForbiddenChangeEvent extends YXGroupMessageEvent{
    public YXGroupPersonForbiddenChangeEvent(String userId) {
        //设置单个人的id
        setGroupId(userId);
    }


}
