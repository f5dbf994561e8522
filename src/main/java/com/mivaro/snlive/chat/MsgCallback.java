package com.mivaro.snlive.chat;

/**
 * Receives the raw text of each message parsed from the chat socket.
 */
public interface MsgCallback {
    void onTextMessage(String text);
}
