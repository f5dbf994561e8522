/*
 * Wraps a vendor channel's raw content together with its parsed YxMessage; null content gives an
 * error message instead of a parse attempt.
 */
package com.galvedor.lib.util;

import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.model.PushMessage;

/**
 * Reads a vendor channel's message content (JSON).
 */
public class PushMessageParser {

    public static PushMessage parse(String content) {
        YxMessage message = content == null ? YxMessage.error("empty message") : YxMessage.fromJson(content);
        return new PushMessage(content, message);
    }
}
