/*
 * Event announcing a whole-group mute change; the constructor records only the action, which
 * decides which registered listeners receive it.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 全体禁言事件
 */
public class YXGroupChatForbiddenEvent extends YXGroupMessageEvent{

    public YXGroupChatForbiddenEvent(GroupMsgAction action, boolean isAll) {
        setAction(action);
    }
}
