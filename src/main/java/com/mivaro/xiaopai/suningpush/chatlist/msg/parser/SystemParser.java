/*
 * Passes the content string through unchanged, and since nothing is parsed, malformed JSON cannot
 * make it throw.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

/**
 * 系统消息解析器
 */
public class SystemParser extends BaseParser {
    @Override
    protected final Object decode(String content) throws Exception {
        return content;
    }
}
