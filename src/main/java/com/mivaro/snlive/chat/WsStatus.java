package com.mivaro.snlive.chat;

/**
 * States of the chat socket reported to WsStatusListener; FAILURE means no socket address could be
 * fetched.
 */
public enum WsStatus {
    CONNECTED,
    DISCONNECTED,
    RECONNECTING,
    EXCEPTION,
    FAILURE
}
