/*
 * Each send or resend goes through save first, which gives up when the context, message or group
 * id is missing. Only a saved message is handed to ChatManager: text goes out as a packet, a new
 * image through the image send, and resent media through the resend path.
 */
package com.mivaro.yuntai.groupchat.helper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;

import java.util.UUID;

/**
 * Sends the group chat screen's messages: each is stored in the group tables and shown as the
 * conversation's last message, then handed to ChatManager (media after their upload). The
 * server's 0400 reply updates the send state.
 */
public final class YXGroupSendMsgHelper {

    private YXGroupSendMsgHelper() {
    }

    public static void sendText(Context context, ConversationEntity conversation, MsgEntity msg) {
        if (save(context, msg, false)) {
            ChatManager.getInstance().sendPacket(msg);
        }
    }

    public static void sendImage(Context context, ConversationEntity conversation, MsgEntity msg) {
        if (save(context, msg, false)) {
            ChatManager.getInstance().sendImageMessage(null, msg);
        }
    }

    public static void resendText(Context context, ConversationEntity conversation, MsgEntity msg) {
        if (save(context, msg, true)) {
            ChatManager.getInstance().sendPacket(msg);
        }
    }

    public static void resendMedia(Context context, ConversationEntity conversation, MsgEntity msg) {
        if (save(context, msg, true)) {
            ChatManager.getInstance().resendImageMessage(null, null, msg);
        }
    }

    /**
     * Returns false without side effects when the context, the message or its group id is missing.
     * The caller then sends nothing.
     */
    private static boolean save(Context context, MsgEntity msg, boolean resend) {
        if (context == null || msg == null || TextUtils.isEmpty(msg.getGroupId())) {
            return false;
        }
        // A message without an id gets a random UUID here, so the stored row and the sent message
        // carry the same id.
        if (TextUtils.isEmpty(msg.getMsgId())) {
            msg.setMsgId(UUID.randomUUID().toString());
        }
        // A resend whose row still exists updates that row's status and time instead of inserting
        // it again.
        if (resend && YXGroupChatDataBaseManager.hasGroupMessage(context, msg.getMsgId())) {
            YXGroupChatDataBaseManager.updateGroupMsgStatus(context, msg.getMsgStatus(), msg.getMsgTime(), msg.getMsgId());
        } else {
            YXGroupChatDataBaseManager.insertGroupMessage(context, msg);
        }
        // The last-message write comes before the notify, so listeners of this group's
        // conversation read the new message.
        YXGroupChatDataBaseManager.updateGroupConversationLastMsg(context, msg, msg.getGroupId());
        YXGroupChatMsgHelper.notifyConversationUpdateById(msg.getGroupId(), "1");
        return true;
    }
}
