/*
 * Contract for subscribing a MessageEventListener to one GroupMsgAction or an array of them,
 * removing or checking that listener, and publishing a YXGroupMessageEvent;
 * DefalutGroupEventNotifier implements it with no-ops.
 */
package com.mivaro.yuntai.chat.group;

import com.mivaro.yuntai.chat.im.listener.MessageEventListener;

public interface IGroupEventNotifier {
 public void registerMessageEventListener(GroupMsgAction action, MessageEventListener listener);
 public void registerMessageEventListener(GroupMsgAction[] actions, MessageEventListener messageEventListener);
 public void unregisterMessageEventListener(MessageEventListener listener);
 public boolean checkMessageEventListenerExist(MessageEventListener listener);
 public void notifyEvent(YXGroupMessageEvent event);
}
