package com.mivaro.yuntai.chat.group;

import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;

/**
 * Holds either a group action in action2 or a MsgAction in the inherited action. Each constructor
 * sets only one of them.
 */
public class YXGroupMessageEvent extends MessageEvent {
    public GroupMsgAction action2;
    public String groupId;

    public String getGroupId() {
        return groupId;
    }

    public GroupMsgAction getAction2() {
        return action2;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * This writes action2, not the inherited MsgAction field.
     */
    public void setAction(GroupMsgAction action) {
        this.action2 = action;
    }

    public YXGroupMessageEvent() {

    }

    /**
     * The inherited MsgAction stays unset here.
     */
    public YXGroupMessageEvent(GroupMsgAction action, String msgId) {
        this.action2 = action;
        setMsgId(msgId);
    }

    /**
     * action2 stays unset here, so getAction2 returns null.
     */
    public YXGroupMessageEvent(MsgAction action, String msgId) {
        this.action = action;
        setMsgId(msgId);
    }
}
