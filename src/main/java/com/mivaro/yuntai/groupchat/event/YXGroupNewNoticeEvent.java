/*
 * Event announcing a new group notice; the group id passed in is kept in groupId3, while the
 * superclass receives the fixed value "-1".
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 公告有新的事件
 *
 */
public class YXGroupNewNoticeEvent extends YXGroupMessageEvent {

    private String groupId3;

    public YXGroupNewNoticeEvent(GroupMsgAction action,String groupId) {
        super(action, "-1");
        groupId3 = groupId;
    }

    @Override
    public String toString() {
        // Prints groupId3 under the label groupId.
        return "YXGroupNewNoticeEvent{" +
                ", groupId='" + groupId3 + '\'' +
                '}';
    }
}
