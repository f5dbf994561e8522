/*
 * Extracts toChatRoomId from a close-live message, returning an empty string when the key is
 * absent.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

public class CloseLiveParser extends BaseParser<String> {

    @Override
    protected String decode(String message) throws Exception {
        JSONObject jsonObject = new JSONObject(message);
        return jsonObject.optString("toChatRoomId");
    }

}
