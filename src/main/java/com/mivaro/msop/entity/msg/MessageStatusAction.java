/*
 * Event-bus event that carries a message-status change, plus int constants for those states. Both
 * constructors pass the what code, and optionally a String array payload, straight to the
 * superclass.
 */
package com.mivaro.msop.entity.msg;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

//消息状态修改
public class MessageStatusAction extends SuningOpenplatFormEvent {
    //消息接收状态定义
    public static final int MESSAGE_STATUS_DELETE = -1; // 删除的消息 -1--删除
    /**
     * 0, 1 and -1 match the string state codes documented on MsgData.state and MsgPlateData.state,
     * so compare them after converting, not by reference.
     */
    public static final int MESSAGE_STATUS_UNREAD = 0;  // 未读消息 0--未读
    public static final int MESSAGE_STATUS_READ = 1;    //已读消息 1--已读
    public static final int NOTICE_STATUS_UNREAD = 2;   //未读公告信息

    public MessageStatusAction(int what) {
        super(what);
    }

    public MessageStatusAction(int what, String[] data) {
        super(what, data);
    }

}
