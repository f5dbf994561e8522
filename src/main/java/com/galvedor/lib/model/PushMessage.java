package com.galvedor.lib.model;

import com.galvedor.lib.bean.YxMessage;

/**
 * A message as a vendor channel delivers it: its JSON content, read into a YxMessage.
 */
public class PushMessage {

    private final String content;
    private final YxMessage message;

    public PushMessage(String content, YxMessage message) {
        this.content = content;
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public YxMessage getMessage() {
        return message;
    }
}
