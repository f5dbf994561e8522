/*
 * Passes the raw message through unchanged; a subclass can override process to transform the text
 * before decode returns it.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

public class SystemParser extends BaseParser {

    @Override
    protected Object decode(String content) throws Exception {
        return process(content);
    }

    protected String process(String content) throws Exception {
        return content;
    }
}
