/*
 * Builds and applies read receipts. Outgoing receipts are messages of type 151 whose content is a
 * JSON object holding a msgVersion and a formatted msgTime. They are sent either for a
 * just-received message, or on entering a page for the latest received message when its version is
 * newer than the stored read version. Receipts from the other party mark cached and stored
 * messages read up to the receipt time, while the user's own receipts store the read version per
 * channel and contact.
 */
package com.mivaro.yuntai.chat.utils.business;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.TaskManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 处理已读消息工具类
 */
public class MsgHasReadHelper {

    /**
     * 收到消息时，把已读的消息id形成回执，发送出去
     */
    public static void sendReadNoticeWhenReceiveMsg(YunTaiUserInfo userinfo, final SessionBean conversationEntity, MsgEntity msgEntity) {
        YunTaiLog.logWarning("MsgHasReadHelper", "_fun#sendReadNoticeWhenReceiveMsg:userInfo=" + userinfo + ",conversationEntity=" + conversationEntity);
        // The receipt carries the received message's own version and time.
        if (msgEntity == null) {
            return;
        }
        String msgContent = buildReadContent(msgEntity.getMsgVersion(), msgEntity.getMsgTime());
        if (userinfo == null || conversationEntity == null) {
            return;
        }
        sendReadMsg(msgContent, userinfo, conversationEntity);
    }

    /**
     * 把已读的消息id形成回执，发送出去
     */
    public static void sendReadNoticeWhenGoPage(final Context context, final YunTaiUserInfo userinfo, final SessionBean conversationEntity) {
        // The two database queries run in a TaskManager task; exceptions inside are swallowed, so
        // nothing is sent when one fails.
        TaskManager.execute(new Runnable() {
            @Override
            public void run() {
                YunTaiLog.logWarning("MsgHasReadHelper", "_fun#sendReadNoticeWhenGoPage:userInfo=" + userinfo + ",conversationEntity=" + conversationEntity);
                try {
                    if (userinfo == null || conversationEntity == null) {
                        return;
                    }
                    String msgVersion = DBManager.queryHasReadMsgVersion(context, conversationEntity.getChannelId(), conversationEntity.getContactId());
                    MsgEntity msgEntity = DBManager.queryLastReceiveMessageVersion(context, conversationEntity.getContactId(), conversationEntity.getChannelId());
                    if (msgEntity != null) {
                        long msgEntityVersionId = msgEntity.getMsgVersion();
                        String msgContent = buildReadContent(msgEntity.getMsgVersion(), msgEntity.getMsgTime());
                        // A receipt goes out only when the latest received version is positive and
                        // either no read version is stored or the stored one is lower. Example:
                        // stored "120" with latest 125 sends; stored "125" with latest 125 sends
                        // nothing.
                        if (TextUtils.isEmpty(msgVersion) && msgEntityVersionId > 0) {
                            sendReadMsg(msgContent, userinfo, conversationEntity);
                        } else if (!TextUtils.isEmpty(msgVersion) && msgEntityVersionId > 0) {
                            if (StringUtils.parseLongSafe(msgVersion) < msgEntityVersionId) {
                                sendReadMsg(msgContent, userinfo, conversationEntity);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 发送已读消息
     */
    private static void sendReadMsg(String msgContent, YunTaiUserInfo userinfo, SessionBean conversationEntity) {
        YunTaiLog.logWarning("MsgHasReadHelper", "_fun#sendReadMsg:content=" + msgContent);

        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgDirect(0);
        // The entity is stamped with server time, while the time of the message being acknowledged
        // travels in the content.
        msgEntity.setMsgTime(DataUtils.getServerTime());
        msgEntity.setMsgStatus(1);
        msgEntity.setChatType(conversationEntity.getChatType());
        msgEntity.setFrom(userinfo.userID);
        msgEntity.setTo(conversationEntity.getContactId());
        msgEntity.setContactNo(conversationEntity.getContactId());
        msgEntity.setNickName(userinfo.nickName);
        msgEntity.setChatId(conversationEntity.getChatId());
        msgEntity.setMsgHeaderUrl(userinfo.userPhoto);
        msgEntity.setCompanyId(userinfo.commpanyID);
        msgEntity.setAppCode( conversationEntity.getAppCode() );
        msgEntity.setMsgType("151");
        // A null channel id becomes an empty string.
        msgEntity.setChannelId(conversationEntity.getChannelId() == null?"":conversationEntity.getChannelId());
        msgEntity.setMsgContent(msgContent);
        ChatManager.getInstance().sendPacket(msgEntity);
    }

    /**
     * 收到别人的已读回执
     */
    public static void receiveOtherReadMsg(Context context, MsgEntity msgEntity, List<MsgEntity> cachedMsgs) {
        YunTaiLog.logWarning("MsgHasReadHelper", "_fun#receiveOtherReadMsg:msgEntity=" + msgEntity);
        if (msgEntity != null) {
            try {
                // Only the msgTime field of the content is used. It is parsed with the pattern
                // yyyy-MM-dd HH:mm:ss SSS and written back into the receipt entity, so event
                // listeners see a millisecond time.
                String msgTimeStr = new JSONObject(msgEntity.getMsgContent()).optString("msgTime");
                if (!TextUtils.isEmpty(msgTimeStr)) {
                    long msgTime = DataUtils.parseTime(msgTimeStr,  "yyyy-MM-dd HH:mm:ss SSS" );
                    msgEntity.setMsgTime(msgTime);
                    long time0l = msgTime;
                    // A non-positive parse result skips both the cache update and the database
                    // update.
                    if (time0l > 0) {
                        //更新缓存和数据库中的readFlag
                        if (cachedMsgs != null && !cachedMsgs.isEmpty()) {
                            // Unlike markReadBefore, this loop does not filter by message
                            // direction.
                            for (MsgEntity item : cachedMsgs) {
                                // Up to and including the receipt time, matching markReadBefore's
                                // <= check.
                                if (time0l >= item.getMsgTime())
                                    item.setReadFlag(1);
                            }
                        }

                        ContentValues values = new ContentValues();
                        values.put("yx_msg_read_flag", Integer.valueOf(1));
                        // The database update uses the same receipt time as its bound, scoped to
                        // the receipt's contact number and channel.
                        DBManager.updateMessageReadFlag(context, values, time0l, msgEntity.getContactNo(), msgEntity.getChannelId());
                    }
                }
            } catch (Exception e) {
                YunTaiLog.logError("MsgHasReadHelper", "_fun#receiveOtherReadMsg: ex=" + e);
            }

        }
        // The event is raised only when a list was passed and it is empty; a null or non-empty
        // list raises none. This check runs even when parsing above failed.
        if (msgEntity != null && cachedMsgs != null && cachedMsgs.isEmpty()) {
            ReceiveMsgEvent receiveMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_READ_MSG, msgEntity.getMsgId());
            receiveMsgEvent.setMsgEntity(msgEntity);
            receiveMsgEvent.setChatType(msgEntity.getChatType());
            EventNotifier.getInstance().notifyEvent(receiveMsgEvent);
        }
    }

    /**
     * 收到自己的已读回执，更新数据库
     */
    public static void receiveSelfReadMsg(Context context, String channelId, String contactNo, String msgContent) {
        YunTaiLog.logWarning("MsgHasReadHelper", "_fun#receiveSelfReadMsg:channelId=" + channelId  + ",msgContent=" + msgContent +",contactId=" + contactNo);
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            // Only msgVersion is read from the content; a parse failure is logged and nothing is
            // inserted.
            DBManager.insertRead(context, channelId, contactNo, jsonObject.optString("msgVersion"));
        } catch (Exception e) {
            YunTaiLog.logError("MsgHasReadHelper", "_fun#receiveSelfReadMsg: ex=" + e);
        }
    }
    /**
     * Marks as read each cached message with direction 0 whose time is at or before the given
     * message's time. Example: with a time of 1000, items at 900 and 1000 are marked and 1001 is
     * not.
     */
    public static void markReadBefore(List<MsgEntity> msgList, MsgEntity msgEntity) {
        //更新缓存中发出消息的readFlag
        if (msgEntity != null && msgList != null && !msgList.isEmpty()) {
            for (MsgEntity item : msgList) {
                if (item != null && 0 == item.getMsgDirect() && item.getMsgTime() <= msgEntity.getMsgTime())
                    item.setReadFlag(1);
            }
        }
    } /**
     * 已读msgContent拼接，包含msgVersion和msgTime
     */
    private static String buildReadContent(long msgVersion, long msgTime) {
        // Returns null if building the JSON throws; the version is stored as a number and the time
        // as text from DataUtils.formatMillisTimestamp.
        String msgContent = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgVersion", msgVersion);
            jsonObject.put("msgTime", DataUtils.formatMillisTimestamp( msgTime));
            msgContent = jsonObject.toString();
        } catch (Exception e) {
            YunTaiLog.logError("MsgHasReadHelper", "_fun#getMsgContent:" + e);
        }
        return msgContent;
    }

}
