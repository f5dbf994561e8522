package com.mivaro.yuntai.chat.group;

import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;

/**
 * Holds either a group action in groupAction or a MsgAction in the inherited action. Each constructor
 * sets only one of them.
 */
public class YXGroupMessageEvent extends MessageEvent {
    public GroupMsgAction groupAction;
    public String groupId;

    public String getGroupId() {
        return groupId;
    }

    public GroupMsgAction getGroupAction() {
        return groupAction;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * This writes groupAction, not the inherited MsgAction field.
     */
    public void setAction(GroupMsgAction action) {
        this.groupAction = action;
    }

    public YXGroupMessageEvent() {

    }

    /**
     * The inherited MsgAction stays unset here.
     */
    public YXGroupMessageEvent(GroupMsgAction action, String msgId) {
        this.groupAction = action;
        setMsgId(msgId);
    }

    /**
     * groupAction stays unset here, so getGroupAction returns null.
     */
    public YXGroupMessageEvent(MsgAction action, String msgId) {
        this.action = action;
        setMsgId(msgId);
    }
}
