/*
 * Event reporting the outcome of forcibly deleting a message: the deleted message id, whether it
 * succeeded, and an optional error text.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 强制删除消息的返回
 *
 */
public class YXGroupMsgDeleteAndCancelEvent extends YXGroupMessageEvent{
    private boolean success = false;
    private String deleteMsgId = "";
    /**
     * Defaults to an empty string, so getError returns "" rather than null when setError was never
     * called.
     */
    private String error = "";

    public YXGroupMsgDeleteAndCancelEvent(GroupMsgAction action, String deleteMsgId, boolean success) {
        super(action, deleteMsgId);
        this.deleteMsgId = deleteMsgId;
        this.success = success;
    }

    public String getDeleteMsgId() {
        return deleteMsgId;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // The log label reads YXGroupMsgForceDeleteEvent, not this class's name.
        return "YXGroupMsgForceDeleteEvent{" +
                "success=" + success +
                ", deleteMsgId='" + deleteMsgId + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
