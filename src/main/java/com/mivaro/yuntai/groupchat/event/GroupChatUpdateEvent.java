/*
 * Event carrying a group-message update such as a new or recalled message, with the message
 * entity, a free-form type string and a range of message versions for listeners to act on.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 群信息更新事件（撤回，新消息）
 */
@SuppressWarnings("ALL")
public class GroupChatUpdateEvent extends YXGroupMessageEvent {

    private String type;
    private MsgEntity message; //消息实体
    /**
     * Both version bounds are 0 until their setters run, so a listener cannot tell an unset range
     * from a real range that starts at 0.
     */
    private long startMsgVersion;
    private long endMsgVersion;

    public GroupChatUpdateEvent(GroupMsgAction action) {
        super(action,"1");
    }

    public long getEndMsgVersion() {
        return endMsgVersion;
    }

    public MsgEntity getMessage() {
        return message;
    }

    public long getStartMsgVersion() {
        return startMsgVersion;
    }

    public String getType() {
        return type;
    }

    public void setEndMsgVersion(long endMsgVersion) {
        this.endMsgVersion = endMsgVersion;
    }

    public void setMessage(MsgEntity message) {
        this.message = message;
    }

    public void setStartMsgVersion(long startMsgVersion) {
        this.startMsgVersion = startMsgVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the inherited groupId alongside this event's own fields for logging.
        return "GroupChatUpdateEvent{" +
                "type='" + type + '\'' +
                ", message=" + message +
                ", groupId='" + groupId + '\'' +
                ", startMsgVersion=" + startMsgVersion +
                ", endMsgVersion=" + endMsgVersion +
                '}';
    }
}
