/*
 * Returns the payload's top-level count as a Long, or -1 when it is absent or not a number;
 * {"count":25} yields 25.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * 点赞消息解析器
 */
public class PraiseParser extends BaseParser {
    @Override
    protected final Object decode(String content) throws Exception {
        JSONObject dataObject = new JSONObject(content);
        long praiseCount = dataObject.optLong("count", -1);
        return praiseCount;
    }
}
