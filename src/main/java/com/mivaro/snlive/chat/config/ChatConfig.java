package com.mivaro.snlive.chat.config;

/**
 * Process-wide switch of the chat layer's debug logging (set from WsDataConfig on init).
 */
public class ChatConfig {
    public static boolean debugLog = false;
}
