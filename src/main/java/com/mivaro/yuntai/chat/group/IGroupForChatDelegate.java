/*
 * Hooks through which chat code reaches group features: the event notifier, deleting a group
 * conversation, opening a group screen with or without a timestramp, and the chat service intent.
 */
package com.mivaro.yuntai.chat.group;

import android.content.Context;
import android.content.Intent;

public interface IGroupForChatDelegate {
    IGroupEventNotifier getGroupEventNotifier();
    void deleteGroupConversation(Context context, String groupId);
    void jumpGroupAcitivty(Context context, String groupId);
    void jumpGroupAcitivty(Context context, String groupId,long timestramp);
    Intent getChatServiceIntent(Context context);
}
