/*
 * Turns a new-message response of biz "0002" into a MsgEntity. onResponse checks packet, header
 * and body, then calls buildMsgFromBody. That method filters on msgType, decides direction by
 * comparing the sender with the current user, copies ids and channels from header and body, and
 * adjusts the content. Any exception while building is caught, so onResponse only sees an entity
 * or null.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * <p/>
 * Business of new message.
 *
 */
public class NewMessageBusiness extends AbstractBusiness {
    public NewMessageBusiness(Context context) {
        super(context);
    }

    /**
     * build message.
     *
     * @param header message header.
     * @param body   message body.
     * @return entity of message.
     */
    private MsgEntity buildMsgFromBody(Header header, Map<String, ?> body) {
        try {
            final String from = stripDomain(header.getFrom());
            final String to = stripDomain(header.getTo());

            YunTaiLog.logWarning("NewMessageBusiness", "_fun#buildMsgFromBody: from = " + from + ", to = " + to);
            String msgType = (String) body.get("msgType");
            if (!"100".equals(msgType)
                    && !"101".equals(msgType)
                    && !"102".equals(msgType)
                    && !"104".equals(msgType)
                    && !"105".equals(msgType)
                    && !"106".equals(msgType)
                    && !"110".equals(msgType)
                    && !"113".equals(msgType)
                    && !"120".equals(msgType)
                    && !"200".equals(msgType)
                    && !"150".equals(msgType)
                    && !"300".equals(msgType)
                    && !"509".equals(msgType)
                    && !"604".equals(msgType)) {
                YunTaiLog.logWarning("NewMessageBusiness", "_fun#buildMsgFromBody: invalid msgType = " + msgType);
                return null;
            }

            MsgEntity msgEntity = new MsgEntity();
            msgEntity.setChatId((String) body.get("chatID"));

            YunTaiLog.logWarning("NewMessageBusiness", "_fun#buildMsgFromBody: getUserId() = " + getUserId());
            // When the sender is the current user the message counts as outgoing: the receiver is
            // the contact, it is marked read, direction 0 and status 3. Otherwise the sender is
            // the contact, unread, direction 1. A null user id throws here and the catch returns
            // null.
            if (getUserId().equals(from)) {
                msgEntity.setContactNo(to);
                msgEntity.setReadState(1);
                msgEntity.setMsgDirect(0);
                msgEntity.setMsgStatus(3);
            } else {
                msgEntity.setContactNo(from);
                msgEntity.setReadState(0);
                msgEntity.setMsgDirect(1);
            }

            msgEntity.setFrom(from);
            msgEntity.setTo(to);
            YunTaiLog.logWarning("NewMessageBusiness", "_fun#buildMsgFromBody: from1 = " + msgEntity.getFrom() + ", to1 = " + msgEntity.getTo());
            msgEntity.setCompanyId((String) body.get("companyId"));
            // The message id is taken from the header, not the body.
            msgEntity.setMsgId(header.getId());
            msgEntity.setChatType((String) body.get("chatType"));
            msgEntity.setDeviceType((String) body.get("deviceType"));
            msgEntity.setChannelId((String) body.get("channelId"));
            msgEntity.setOldChannelId((String) body.get("oldChannelId"));

            msgEntity.setMsgTime(DataUtils.parseMillis(header.getDate()));
            msgEntity.setMsgType(msgType);

            String msgContent = (String) body.get("msgCentent");
            // Type 101 puts the text in msgContent1 and leaves msgContent unset; 120 and all other
            // types put it in msgContent, so the last two branches behave the same.
            if ("101".equals(msgType)) {
                msgEntity.setMsgContent1(msgContent);
            } else if ("120".equals(msgType)) {
                msgEntity.setMsgContent(msgContent);
            } else {
                msgEntity.setMsgContent(msgContent);
            }

            // A type 102 message with no text gets a fixed prompt inviting the user to rate the
            // service.
            if ("102".equals(msgType) && TextUtils.isEmpty(msgEntity.getMsgContent())) {
                msgEntity.setMsgContent("邀请您对此次服务进行评价，点击此处评价");
            }

            if (("100".equals(msgType)
                    || "604".equals(msgType))
                    && !TextUtils.isEmpty(msgContent) && msgContent.startsWith("www")) {
                msgEntity.setMsgContent(new StringBuffer("https://").append(msgContent).toString());
            }

            return msgEntity;
        } catch (Exception e) {
            YunTaiLog.logError("NewMessageBusiness", "_fun#buildMsgFromBody: " + e);
        }
        return null;
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        YunTaiLog.logDebug("NewMessageBusiness", "_fun#response: packet = " + packet);
        if (packet == null) {
            YunTaiLog.logDebug("NewMessageBusiness", "_fun#response: packet is null");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            YunTaiLog.logDebug("NewMessageBusiness", "_fun#response: header or body is null");
            return;
        }
        MsgEntity msgEntity = buildMsgFromBody(header, body);
        YunTaiLog.logError("NewMessageBusiness", "_fun#buildMsgFromBody:msgEntity = " + msgEntity);
        if (msgEntity == null) {
            YunTaiLog.logDebug("NewMessageBusiness", "_fun#response: build msg is empty");
            return;
        }
    }

    @Override
    public String getBizType() {
        return "0002";
    }
}
