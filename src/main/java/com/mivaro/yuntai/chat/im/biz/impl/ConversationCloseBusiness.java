/*
 * Handles socket packets that close a conversation. It reads "chatID" from the body and looks up
 * the entity that ConversationBusiness cached with putCurrentChat. If one is found, it deletes
 * that chat's evaluation and its stored messages of types "102" and "106".
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ConversationCloseBusiness extends AbstractBusiness {

    private static final String TAG = "ConversationCloseBusiness";

    public ConversationCloseBusiness(Context context) {
        super(context);
    }

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            YunTaiLog.logDebug(TAG, "_fun#response: packet is null!");
            return;
        }
        packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            YunTaiLog.logDebug(TAG, "_fun#response: body is null!");
            return;
        }
        String chatId = (String) getBodyValue(body, "chatID");
        // The offline chat id is only logged and takes no part in closing.
        String closeChatID = CurrentChatInfoCache.getInstance().findOfflineChatId(chatId);
        ConversationCreateEntity closeEntity = CurrentChatInfoCache.getInstance().findCurrentChat(chatId);
        YunTaiLog.logDebug(TAG, "_fun#response: existChatId====" + chatId + "======" + closeChatID);
        closeConversation(closeEntity);
    }

    @Override
    public String getBizType() {
        return "0013";
    }

    private void closeConversation(ConversationCreateEntity createEntity) {
        // An unknown chat id, or a chat never cached, leaves the database unchanged.
        if (createEntity == null) {
            return;
        }
        DBManager.deleteChatEvaluate(context, createEntity.userId, createEntity.channelId, createEntity.custAppCode, createEntity.custNo);

        // Unlike the delete in ConversationBusiness.resetSessionState, this delete also passes the
        // channel id.
        DBManager.deleteMessagesByMsgTypes(context, createEntity.userId, createEntity.channelId, createEntity.custNo, createEntity.custAppCode,
                "102", "106");
    }
}
