/*
 * Event telling listeners that history messages were refreshed, carrying the start and end message
 * versions of the loaded range and how many messages it held.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 历史消息刷新事件
 *
 */
@SuppressWarnings("ALL")
public class YXGroupChatHistoryMsgEvent extends YXGroupMessageEvent {

    /**
     * The three values are not checked against each other, so an end version below the start or a
     * count that does not match the range is passed on as given.
     */
    private long startMsgVersion;
    private long endMsgVersion;
    private int msgCount;

    /**
     * Assigns groupAction directly; the notifier picks listeners by getGroupAction(). Both versions and
     * msgCount stay 0 until set.
     */
    public YXGroupChatHistoryMsgEvent(GroupMsgAction action) {
        this.groupAction = action;
    }

    public long getEndMsgVersion() {
        return endMsgVersion;
    }

    public long getStartMsgVersion() {
        return startMsgVersion;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setEndMsgVersion(long endMsgVersion) {
        this.endMsgVersion = endMsgVersion;
    }

    public void setStartMsgVersion(long startMsgVersion) {
        this.startMsgVersion = startMsgVersion;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }


}
