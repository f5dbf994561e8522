/*
 * Serializable holder for one message-reminder entry, with five string fields set and read through
 * plain accessors and rendered as text by toString.
 */
package com.mivaro.msop.push.silent;

import java.io.Serializable;

/**
 * 消息提醒消息bean
 */
public class SilentMsgBean implements Serializable {

    private String msgBigType;
    private String msgTypeCode;
    private String msgTypeName;
    private String pageId;
    /**
     * The unread count is kept as a String, so callers must parse it before doing arithmetic, and
     * it stays null until it is set.
     */
    private String unreadMsgCount;

    public String getMsgBigType() {
        return msgBigType;
    }

    public String getMsgTypeCode() {
        return msgTypeCode;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public String getPageId() {
        return pageId;
    }

    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setMsgBigType(String msgBigType) {
        this.msgBigType = msgBigType;
    }

    public void setMsgTypeCode(String msgTypeCode) {
        this.msgTypeCode = msgTypeCode;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUnreadMsgCount(String unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public String toString() {
        // The fields print in a different order from their declaration, e.g.
        // SilentMsgBean{msgTypeName='a', msgBigType='b', unreadMsgCount='3', msgTypeCode='c',
        // pageId='d'}, and unset fields print as null inside the quotes.
        final StringBuilder sb = new StringBuilder("SilentMsgBean{");
        sb.append("msgTypeName='").append(msgTypeName).append('\'');
        sb.append(", msgBigType='").append(msgBigType).append('\'');
        sb.append(", unreadMsgCount='").append(unreadMsgCount).append('\'');
        sb.append(", msgTypeCode='").append(msgTypeCode).append('\'');
        sb.append(", pageId='").append(pageId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
