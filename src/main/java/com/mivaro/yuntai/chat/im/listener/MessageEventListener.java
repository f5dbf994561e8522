package com.mivaro.yuntai.chat.im.listener;

import com.mivaro.yuntai.chat.im.event.MessageEvent;

/**
 * Receives the message events that EventNotifier dispatches for the actions it was registered for.
 */
public interface MessageEventListener {
    void onEvent(MessageEvent event);
}
