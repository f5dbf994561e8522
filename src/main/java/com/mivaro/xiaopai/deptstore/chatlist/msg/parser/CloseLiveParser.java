/*
 * Extracts from a close-live message the id of the chat room to close, read from toChatRoomId; a
 * missing key gives an empty string.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * @desc 描述 关闭直播间
 */

public class CloseLiveParser extends BaseParser<String> {
    @Override
    protected String decode(String input) throws Exception {
        JSONObject json = new JSONObject(input);
        /* 待关闭的直播间 */
        String chatRoomId = json.optString("toChatRoomId");
        return chatRoomId;
    }
}
