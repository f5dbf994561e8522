/*
 * Passes a message through undecoded: decode returns the input string itself, so the raw text is
 * shown as it arrived.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

/**
 * @desc 消息样子的解析 如果不需要处理什么，直接展示混传就行
 */

public class SystemParser extends BaseParser {

    @Override
    protected Object decode(String input) throws Exception {
        passThrough(input);
        return input;
    }

    protected String passThrough(String input) throws Exception {
        return input;
    }

}
