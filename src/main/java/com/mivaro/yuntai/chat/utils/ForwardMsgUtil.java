/*
 * Copies an existing chat message into a new outgoing message addressed to a chosen contact and
 * sends it on a background thread. The new message gets a fresh id and the current user as sender,
 * some message types are mapped to type 100, and routing fields come from the contact. The stored
 * session for the contact is looked up, or built from the contact when none exists. The UI is then
 * told about the new message before ChatManager sends it as an image or text message. The caller's
 * Handler receives one empty message when any input is null and a different one once the send call
 * has returned.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.UUID;

public class ForwardMsgUtil {

    /**
     * All work runs on a new thread, so this call returns before anything is built or sent, and
     * the outcome reaches the caller only through the handler.
     */
    public static void forwardMessage(final Context context, final ContactBean contact, final MsgEntity mMessage, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any null input ends the task with code 524326, and nothing is built or sent.
                if (context == null || contact == null || mMessage == null) {
                    handler.sendEmptyMessage(524326);
                    return;
                }
                // 转换生成消息体
                MsgEntity msg = new MsgEntity();
                msg.setMsgId(UUID.randomUUID().toString());
                msg.setReadState(1);
                msg.setMsgTime(DataUtils.getServerTime());

                // Both content fields are copied first; the type-300 branch below may overwrite
                // them.
                msg.setMsgContent(mMessage.getMsgContent());
                msg.setMsgContent1(mMessage.getMsgContent1());
                // 兼容旧消息格式， 将旧的所有商品卡片类型转成100
                if ("226".equals(mMessage.getMsgType())) {
                    msg.setMsgType("100");
                } else {
                    msg.setMsgType(mMessage.getMsgType());
                }
                // Type 300 is checked on the original message, so it overrides the type chosen
                // above. For example, a 300 message whose content1 is empty gets its text from
                // decodeRobotSentText on content, and an empty or null result becomes "".
                if ("300".equals(mMessage.getMsgType())) {
                    // 转发时转为文本消息
                    msg.setMsgType("100");
                    String content1 = mMessage.getMsgContent1();
                    if (TextUtils.isEmpty(content1) && !TextUtils.isEmpty(mMessage.getMsgContent())) {
                        // content1为空时由content解析出文本
                        content1 = MessageUtils.decodeRobotSentText(mMessage.getMsgContent());
                        if (TextUtils.isEmpty(content1)) {
                            content1 = "";
                        }
                    }
                    msg.setMsgContent(content1);
                    msg.setMsgContent1(content1);
                }
                msg.setMsgDirect(0);
                msg.setMsgTime(DataUtils.getServerTime());
                msg.setFrom(getSenderId(context));// 当前用户 发送者
                msg.setTo(contact.getContactId());// 接收者
                msg.setAppCode(contact.getAppCode());
                msg.setMsgStatus(1);
                msg.setContactNo(contact.getContactId());
                msg.setNickName(contact.getNickName());
                // A contact chat type of 1 is kept, and any other value, for example 2, is sent as
                // "3". The session branch below maps differently: only 3 gives "3", and every
                // other value gives "1".
                if (contact.getChatType() == 1) {
                    msg.setChatType(String.valueOf(contact.getChatType()));
                } else {
                    msg.setChatType("3");
                }
                msg.setChatId(contact.getChatId());
                msg.setChannelId(contact.getChannelId());
                msg.setCompanyId(getUserInfo(context).commpanyID);
                SessionBean session = null;
                // Chat state is "1" when CurrentChatInfoCache holds an entry for this chat id, and
                // "2" otherwise.
                if (CurrentChatInfoCache.getInstance().findCurrentChat(contact.getChatId()) == null) {
                    msg.setChatState("2");
                } else {
                    msg.setChatState("1");
                }

                // The existing session is matched by contact id, channel id and app code together.
                // When none matches, a new one is filled from the contact, with its remarks name
                // set to the contact's name.
                session = DBManager.querySession(context,
                        contact.getContactId(), contact.getChannelId(), contact.getAppCode());// 如果存在会话
                if (session == null) {
                    //初始化Session
                    session = new SessionBean();
                    session.setContactName(contact.getName());
                    session.setContactNickname(contact.getNickName());
                    session.setContactRemarksName(contact.getName());
                    session.setContactId(contact.getContactId());
                    session.setAppCode(contact.getAppCode());
                    session.setContactPortraitUrl(contact.getPortraitUrl());
                    session.setChatId(contact.getChatId());
                    session.setChannelId(contact.getChannelId());
                    if (contact.getChatType() == 3) {
                        session.setChatType("3");
                    } else {
                        session.setChatType("1");
                    }
                }
                // 消息发送前通知UI
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG,
                        msg.getMsgId());
                event.setMsgEntity(msg);
                event.setChatType(msg.getChatType());
                EventNotifier.getInstance().notifyEvent(event);
                // The original type decides the send path: only type 101 goes through
                // sendImageMessage. All others, including converted 300 messages, go out as text,
                // and text messages that CommonUtil.isSpecialMsg accepts also trigger
                // fetchGoodsShadowMsg.
                if ("101".equals(mMessage.getMsgType())) {
                    ChatManager.getInstance().sendImageMessage(session, contact, msg);
                } else {
                    ChatManager.getInstance().sendTextMessage(session, contact, msg);
                    if (CommonUtil.isSpecialMsg(msg)) {
                        CommonUtil.fetchGoodsShadowMsg(msg, context);
                    }
                }
                // Sent once the send call has returned without throwing.
                handler.sendEmptyMessage(524325);
            }
        }).start();
    }

    private static String getSenderId(Context mContext) {
        return YunTaiChatConfig.getInstance(mContext).getUserId();
    }

    private static YunTaiUserInfo getUserInfo(Context mContext) {
        return YunTaiChatConfig.getInstance(mContext).getUserInfo();
    }

}
