/*
 * Handles the server's reply to an outgoing group message: response reads retCode, writes the send
 * status into the message and conversation tables, and broadcasts a SendMsgEvent through
 * EventNotifier. A retCode of "1000" goes to onSendSucceeded, or to onSensitiveSendSucceeded after
 * a SensitiveMsgEvent is sent when the reply flags sensitive content. Both success paths record
 * status 3, store msgSeq as the message version and advance the group's section. Any other code
 * records status 2, attaches retDesc for some codes, and for "111" marks the group dismissed with
 * zero members.
 */
package com.mivaro.yuntai.groupchat.business.msgbiz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.event.SensitiveMsgEvent;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupPlusBusiness;
import com.mivaro.yuntai.groupchat.business.IResponse;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;

import java.util.Map;

public class YXGroupSendMessageBusiness extends BaseYXGroupPlusBusiness implements IResponse {

    public YXGroupSendMessageBusiness(Context context, UserService service) {
        super(context, service);
    }

    /**
     * Reuses SendMsgEvent fields: statusText carries the groupId and thumbnailUrl carries msgSeq.
     * The event goes out before updateSection, which runs only for a non-empty msgSeq;
     * Long.parseLong throws NumberFormatException if msgSeq is not numeric.
     */
    private void onSendSucceeded(Header header, Map<String, ?> body, SendMsgEvent sendMsgEvent, long msgTime, String outMsgId) {
        sendMsgEvent.setMsgStatus(3);
        String groupId = (String) body.get("groupId");
        sendMsgEvent.setStatusText(groupId);
        YXGroupChatDataBaseManager
                .updateGroupMsgStatus(context, 3, msgTime, header.getId());
        YXGroupChatDataBaseManager.updateConversationMsgStatus(context, groupId, 3, msgTime, header.getId());
        String msgVersion = (String) body.get("msgSeq");
        sendMsgEvent.setThumbnailUrl(msgVersion);
        YXGroupChatDataBaseManager.updateGroupMsgVersion(context, outMsgId, msgVersion);
        EventNotifier.getInstance().notifyEvent(sendMsgEvent);
        if (!TextUtils.isEmpty(msgVersion)) {
            YXGroupChatMsgHelper.getInstance().updateSection(context, Long.parseLong(msgVersion), groupId);
        }
    }

    /**
     * Same steps as onSendSucceeded, except the message row and the conversation row also store
     * sensitiveContent alongside status 3.
     */
    private void onSensitiveSendSucceeded(Header header, Map<String, ?> body, SendMsgEvent sendMsgEvent, long msgTime, String outMsgId, String sensitiveContent) {
        sendMsgEvent.setMsgStatus(3);
        String groupId = (String) body.get("groupId");
        sendMsgEvent.setStatusText(groupId);
        YXGroupChatDataBaseManager
                .updateGroupMsgStatusAndSensitive(context, 3, msgTime, header.getId(), sensitiveContent);
        YXGroupChatDataBaseManager.updateConversationMsgStatusAndSensitive(context, groupId, 3, msgTime, header.getId(), sensitiveContent);
        String msgVersion = (String) body.get("msgSeq");
        sendMsgEvent.setThumbnailUrl(msgVersion);
        YXGroupChatDataBaseManager.updateGroupMsgVersion(context, outMsgId, msgVersion);
        EventNotifier.getInstance().notifyEvent(sendMsgEvent);
        if (!TextUtils.isEmpty(msgVersion)) {
            YXGroupChatMsgHelper.getInstance().updateSection(context, Long.parseLong(msgVersion), groupId);
        }
    }

    @Override
    public void response(Header header, Map<String, ?> body) {
        // The header id is the outgoing message id, and it keys every database update and event
        // below.
        String outMsgId = header.getId();
        String retType = (String) body.get("retCode");
        YunTaiLog.logWarning("YXGroupSendMessageBusiness",
                "_fun#response:retCode = " + retType);

        SendMsgEvent sendMsgEvent = new SendMsgEvent(
                MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, outMsgId);
        // A msgTime of 0 is tested on the failure path to choose updates that key only on the
        // message id.
        long msgTime = DataUtils.parseMillis(header.getDate());
        sendMsgEvent.setSendTime(msgTime);
        if ("1000".equals(retType)) {
            YunTaiLog.logWarning("YXGroupSendMessageBusiness",
                    "_fun#response:send message success");
            // Both conditions are needed: a "1" flag with empty content falls through to the plain
            // success path. The SensitiveMsgEvent is notified before the status event that
            // onSensitiveSendSucceeded sends.
            if ("1".equals(body.get("sensitiveFlag")) && !TextUtils.isEmpty((String) body.get("sensitiveContent"))) {
                SensitiveMsgEvent event = new SensitiveMsgEvent(MsgAction.ACTION_SENSITIVE, header.getId());
                event.setChannelId((String) body.get("groupId"));
                event.setContent((String) body.get("sensitiveContent"));
                event.setMsgId(outMsgId);
                EventNotifier.getInstance().notifyEvent(event);
                onSensitiveSendSucceeded(header, body, sendMsgEvent, msgTime, outMsgId, (String) body.get("sensitiveContent"));
            } else {
                onSendSucceeded(header, body, sendMsgEvent, msgTime, outMsgId);
            }
        } else {
            YunTaiLog.logWarning("YXGroupSendMessageBusiness",
                    "_fun#response:send message failed");
            sendMsgEvent.setMsgStatus(2);
            String targetId = null;
            // 接口中有的是contactId，有的是groupId
            String contactId = (String) body.get("contactId");
            if (contactId != null) {
                targetId = contactId;
            } else {
                String groupId = (String) body.get("groupId");
                targetId = groupId;
            }
            sendMsgEvent.setStatusText(targetId);
            // Without a usable date the send-state and last-message updates match by message id
            // alone, rather than by time and id.
            if (msgTime == 0) {
                YXGroupChatDataBaseManager
                        .updateGroupSendState(context, 2, header.getId());
                YXGroupChatDataBaseManager.updateLastMsgStatusByMsgId(context, 2, header.getId());
            } else {
                YXGroupChatDataBaseManager
                        .updateGroupMsgStatus(context, 2, msgTime, header.getId());
                YXGroupChatDataBaseManager.updateConversationMsgStatus(context, targetId, 2, msgTime, header.getId());
            }
            // For these three codes a non-empty retDesc is carried to listeners in the event's
            // fileName field; other codes leave it unset.
            if ("103".equals(retType)
                    || "102".equals(retType)
                    || "112".equals(retType)) {
                String descRet = (String) body.get("retDesc");
                if (!TextUtils.isEmpty(descRet)) {
                    sendMsgEvent.setFileName(descRet);
                }
            } else if ("111".equals(retType)) {
                // clientMsgId is set to "111" so listeners can tell this failure apart from the
                // other failure codes.
                sendMsgEvent.setClientMsgId("111");
                String groupId = (String) body.get("groupId");
                long now = DataUtils.getServerTime();
                // The dismiss state is written to the table and also set on the loaded entity, so
                // the later saveConversation does not put back the old value. Both timestamps use
                // the same server time, now.
                ConversationEntity conversation = YXGroupChatDataBaseManager.queryGroupConversation(context, groupId);
                YXGroupChatDataBaseManager.updateGroupDismissState(context, "1", groupId);
                conversation.setGroupDismissState("1");
                conversation.setGroupUserNum(0);
                YXGroupChatMsgHelper.saveConversation(context, conversation);
                YXGroupChatDataBaseManager.updateConversationTime(context, now, groupId);
                YXGroupChatDataBaseManager.updateGroupUpdateTime(context, now, groupId);
                // Two notifications go out: one by contact id with "1", then one with the full
                // entity and "4".
                YXGroupChatMsgHelper.notifyConversationUpdateById(conversation.getContactId(), "1");
                YXGroupChatMsgHelper.notifyConversationUpdate(conversation, "4");
            }
            // Reached for every failure code and sent only after all database writes, so listeners
            // see status 2 with the target id already stored.
            EventNotifier.getInstance().notifyEvent(sendMsgEvent);
        }
    }
}
