/*
 * Outer holder for ChatInfoBody; the constructor builds the chain so getBody().getChatInfo() is
 * non-null on a new instance.
 */
package com.mivaro.mobile.snmessagesdk.model.chatInfo;

public class ChatInfoJsonResult {

    private ChatInfoBody body;

    public ChatInfoJsonResult() {
        body = new ChatInfoBody();
    }

    public ChatInfoBody getBody() {
        return body;
    }

    public void setBody(ChatInfoBody body) {
        this.body = body;
    }
}
