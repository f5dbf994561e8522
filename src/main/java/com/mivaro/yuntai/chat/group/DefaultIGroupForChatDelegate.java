/*
 * Fallback IGroupForChatDelegate that GroupForChatHelper returns when no delegate is set. Deleting
 * a group conversation and both jumpGroupAcitivty calls do nothing; getGroupEventNotifier builds a
 * new no-op notifier on each call; the service intent names YunTaiBaseService.
 */
package com.mivaro.yuntai.chat.group;

import android.content.Context;
import android.content.Intent;

import com.mivaro.yuntai.chat.YunTaiBaseService;

public class DefaultIGroupForChatDelegate implements IGroupForChatDelegate{
    @Override
    public IGroupEventNotifier getGroupEventNotifier() {
        return new DefalutGroupEventNotifier();
    }

    @Override
    public  void deleteGroupConversation(Context context, String groupId) {

    }

    @Override
    public void jumpGroupAcitivty(Context context, String groupId) {

    }

    @Override
    public void jumpGroupAcitivty(Context context, String groupId, long timestramp) {

    }

    @Override
    public Intent getChatServiceIntent(Context context) {
        return new Intent(context, YunTaiBaseService.class);
    }
}
