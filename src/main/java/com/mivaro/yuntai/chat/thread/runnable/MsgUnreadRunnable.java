package com.mivaro.yuntai.chat.thread.runnable;

import android.content.Context;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.MessageEvent;

import java.util.UUID;

/**
 * 重新计算未读数. Type 1 follows a change in one chat: the session list re-reads that chat's
 * unread messages (ACTION_UPDATE_MSG_READ), then the total is shown. Type 2 only shows the total:
 * on the foreground notice and on the home screen's badge.
 */
public class MsgUnreadRunnable implements Runnable {
    private static final String TAG = "MsgUnreadRunnable";
    private final Context context;
    private final int type;
    private String chatType;
    private String contactId;
    private String channelId;
    private String appCode;

    public MsgUnreadRunnable(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public MsgUnreadRunnable(Context context, int type, String chatType, String contactId, String channelId,
                             String appCode) {
        this(context, type);
        this.chatType = chatType;
        this.contactId = contactId;
        this.channelId = channelId;
        this.appCode = appCode;
    }

    @Override
    public void run() {
        try {
            if (type == 1) {
                MsgEntity chat = new MsgEntity();
                chat.setChatType(chatType);
                chat.setContactNo(contactId);
                chat.setChannelId(channelId);
                chat.setAppCode(appCode);
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_UPDATE_MSG_READ, UUID.randomUUID().toString());
                event.setMsgEntity(chat);
                event.setChatType(chatType);
                EventNotifier.getInstance().notifyEvent(event);
            }
            int total = DBManager.getUnreadMessageCount(context);
            if (YunTaiBaseService.getInstance() != null) {
                YunTaiBaseService.getInstance().refreshForeground(total);
            }
            EventBusProvider.postEvent(new MessageEvent(total));
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#run:" + e);
        }
    }
}
