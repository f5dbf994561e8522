/*
 * Group event carrying a MsgAction together with a type, a conversation and a group id; the base
 * constructor gets the fixed msgId "1" and leaves groupAction unset. getGroupId and setGroupId use
 * this class's own groupId field, so the public groupId inherited from YXGroupMessageEvent stays
 * separate and is not set by them.
 */
package com.mivaro.yuntai.chat.group;

import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.im.event.MsgAction;

public class ConversationUpdateEvent extends YXGroupMessageEvent {
    private String type;
    private ConversationEntity conversation;
    private String groupId;

    public ConversationUpdateEvent(MsgAction action) {
        super(action, "1");
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ConversationUpdateEvent{" +
                "type='" + type + '\'' +
                ", conversation=" + conversation +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
