/*
 * Returns the payload's toChatRoomId as a string, empty when the key is absent.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * 关闭直播
 */
public class CloseLiveParser extends BaseParser {
    @Override
    protected final Object decode(String content) throws Exception {
        JSONObject object = new JSONObject(content);
        String roomId = object.optString("toChatRoomId");
        return roomId;
    }
}
