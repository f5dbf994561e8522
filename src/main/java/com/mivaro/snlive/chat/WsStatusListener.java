package com.mivaro.snlive.chat;

/**
 * Told each change of the chat socket's state.
 */
public interface WsStatusListener {
    void onWsStatusChange(WsStatus status);
}
