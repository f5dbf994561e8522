/*
 * Splits each incoming JSON object into the payload and the type string that ParseManager filters
 * and routes on.
 */
package com.mivaro.snlive.chat.parse;

import org.json.JSONObject;

/**
 * 消息主体解析{@link ParseBody#parseBody}
 * 与消息类型解析{@link ParseBody#parseType}
 */
public interface ParseBody {

    JSONObject parseBody(JSONObject object, ParseReceipt receipt) throws Exception;

    String parseType(JSONObject object) throws Exception;

    void reset();
}
