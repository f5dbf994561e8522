/*
 * No-op IGroupEventNotifier: registrations are not stored, notifyEvent delivers nothing, and
 * checkMessageEventListenerExist reports false for every listener, even one just passed to a
 * register method.
 */
package com.mivaro.yuntai.chat.group;

import com.mivaro.yuntai.chat.im.listener.MessageEventListener;

public class DefalutGroupEventNotifier implements IGroupEventNotifier{
    @Override
    public boolean checkMessageEventListenerExist(MessageEventListener messageEventListener) {
        return false;
    }

    @Override
    public void notifyEvent(YXGroupMessageEvent event) {

    }

    @Override
    public void registerMessageEventListener(GroupMsgAction action, MessageEventListener messageEventListener) {

    }

    @Override
    public void registerMessageEventListener(GroupMsgAction[] actions, MessageEventListener messageEventListener) {

    }

    @Override
    public void unregisterMessageEventListener(MessageEventListener messageEventListener) {

    }
}
