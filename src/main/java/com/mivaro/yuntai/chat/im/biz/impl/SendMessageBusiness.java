/*
 * Processes the server's replies to outgoing chat messages. The reply header id is the local
 * message id, and every database and cancel lookup uses it. The retCode picks one of three
 * branches: success (20001), a service-limit notice (20004), or failure for any other code. Each
 * branch first checks whether the message was cancelled. If so, it hands off to MsgCancelHelper.
 * If not, it writes the send state and header time to the message row and then notifies listeners.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.biz.PullMsgMgr;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.request.GetCurrentChatInfoListHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MsgCancelHelper;

import java.util.Map;

public class SendMessageBusiness extends AbstractBusiness {

    public SendMessageBusiness(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            YunTaiLog.logDebug("SendMessageBusiness", "_fun#response: packet is null!");
            return;
        }
        Header head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (body == null || head == null) {
            YunTaiLog.logDebug("SendMessageBusiness", "_fun#response: body or header is null!");
            return;
        }
        String id = head.getId();
        String retCode = (String) body.get("retCode");
        String chatType = (String) body.get("chatType");
        // Checked once, before any branch runs. If the message was withdrawn before the reply
        // arrived, each branch defers to MsgCancelHelper instead of writing the send state.
        boolean isCancel = MsgCancelHelper.hasCancelMapping(id);
        YunTaiLog.logWarning("SendMessageBusiness", "_fun#response:packet = " +
                packet.toString());
        // All branches share this one event, and each branch sets its own status on it before
        // notifying.
        SendMsgEvent event = new SendMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, id);
        event.setChatType(chatType);
        if ("20001".equals(retCode)) {//消息发送成功
            MsgEntity entity;
            String chatId;
            YunTaiLog.logWarning("SendMessageBusiness", "_fun#response:send message success");
            if (isCancel) {
                MsgCancelHelper.cancelMessageById(context, id);
            } else {//消息状态为发送成功数据库更新
                entity = DBManager.queryMessageById(context, id);
                //update session chat id
                chatId = (String) body.get("chatId");
                // The session row is rewritten only when the message is still stored and the
                // server returned a non-empty chatId. The message's own send state is updated
                // below either way, so the event may carry a null entity.
                if (entity != null && !TextUtils.isEmpty(chatId)) {
                    entity.setChatId(chatId);
                    entity.setMsgStatus(3);
                    ContentValues chatIdValues = new ContentValues();
                    chatIdValues.put("yx_chat_id", chatId);
                    DBManager.updateChatInfo(context, getUserId(), entity.getContactNo(),
                            entity.getChannelId(), entity.getAppCode(), chatIdValues);
                }
                event.setMsgStatus(3);
                event.setEntity(entity);
                event.setMsgId(head.getId());
                ContentValues values = new ContentValues();
                values.put("yx_msg_send_state", 3);
                // The stored time is replaced by the reply header's date, parsed to milliseconds.
                values.put("yx_msg_time", DataUtils.parseMillis(head.getDate()));
                DBManager.updateMessageByMsgId(context, values, head.getId());
                EventNotifier.getInstance().notifyEvent(event);
                PullMsgMgr.getInstance(context).startPullOnlineMsg(2);
                //need update chat info
                String updatedChatIdFlag = (String) getBodyValue(body,"updatedChatId");
                // Only the exact string "1" starts the HTTP refresh of the current chat list,
                // which uses the cached user, session and company ids.
                if("1".equals(updatedChatIdFlag)){
                    GetCurrentChatInfoListHttp getCurrentChatInfoListHttp = new GetCurrentChatInfoListHttp(context);
                    getCurrentChatInfoListHttp.requestCurrentChatInfoList(getUserId(), getSessionId(), getCompanyId());
                }
            }
        } else if ("20004".equals(retCode)) {//客服限制时的提示
            YunTaiLog.logWarning("SendMessageBusiness", "_fun#response:no send message and tips");
            if (isCancel) {
                MsgCancelHelper.notifyMsgCancelled(id, "消息发送失败");
            } else {
                //查询数据库失败消息
                if (DBManager.existMessageByMsgId(context, id)) {
                    //刷新UI
                    event.setMsgStatus(4);
                    //悬浮条文字
                    event.setLocalPath((String) body.get("sensitiveFlag"));
                    // The sensitive-word flag and text travel in the event's localPath and
                    // remoteUrl fields.
                    event.setRemoteUrl((String) body.get("sensitiveContent"));
                    event.setMsgId(head.getId());
                    ContentValues values = new ContentValues();
                    values.put("yx_msg_send_state", 2);
                    // The event time is the header time plus 1 ms. For example, a header date that
                    // parses to 1000 gives 1001, while the row keeps the unshifted 1000.
                    event.setSendTime(DataUtils.parseMillis(head.getDate()) + 1);
                    // The event reports status 4, while the row is stored with send state 5.
                    values.put("yx_msg_send_state", 5);
                    values.put("yx_msg_time", DataUtils.parseMillis(head.getDate()));
                    DBManager.updateMessageByMsgId(context, values, head.getId());
                    EventNotifier.getInstance().notifyEvent(event);
                }
            }

            // Statistics are logged for every 20004 reply, whether or not it was cancelled, with
            // the return code combined with the EB3 tag.
            String msgInput = LogStatisticsUtils.appendIfNotEmpty("EB3", retCode);
            LogStatisticsUtils.logStatisticsFail(context,
                    "云信发消息", "", msgInput,
                    "有其他客服正在服务");
        } else {
            //发送失败处理
            YunTaiLog.logWarning("SendMessageBusiness", "_fun#response:send message failed");
            // Any return code other than 20001 or 20004, including a missing one, lands here and
            // marks the message failed (2).
            event.setMsgStatus(2);
            String contactId = (String) body.get("contactId");
            //刷新UI
            ContentValues values = new ContentValues();
            values.put("yx_msg_send_state", 2);
            values.put("yx_msg_time", DataUtils.parseMillis(head.getDate()));
            // A cancelled message skips the database write and the event, so only the cancel
            // notification reports the failure.
            if (!isCancel) {
                DBManager.updateMessageByMsgId(context, values, head.getId());
                EventNotifier.getInstance().notifyEvent(event);
            } else {
                MsgCancelHelper.notifyMsgCancelled(id, "消息发送失败");
            }
            String msgInput = LogStatisticsUtils.appendIfNotEmpty("EB3", retCode);
            LogStatisticsUtils.logStatisticsFail(context,
                    "云信发消息", "", msgInput,
                    "发送消息返回失败");
        }
    }

    @Override
    public String getBizType() {
        return "0001";
    }

}
