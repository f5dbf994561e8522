package com.mivaro.snlive.msg.net;

/**
 * Answer of one NetConnection request: HTTP success, body text and the room it was asked for.
 */
public class NetResponse {
    private final boolean success;
    private final String body;
    private final String roomId;

    public NetResponse(boolean success, String body, String roomId) {
        this.success = success;
        this.body = body;
        this.roomId = roomId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }

    public String getRoomId() {
        return roomId;
    }
}
