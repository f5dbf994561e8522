package com.mivaro.snchatroom.model;

/**
 * Answer to the chat-room token request (GetChatTokenRequest).
 */
public interface ChatTokenCallback {
    void onFailure(int errorCode, String errorMsg);

    void onSuccess(int channelType, String token);
}
