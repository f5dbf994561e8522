/*
 * Parse method whose decoded body is the message text itself, passed through unchanged.
 */
package com.mivaro.snlive.chat.parse;

public class RawParse extends BaseParser {

    @Override
    protected Object decode(String raw) throws Exception {
        passThrough(raw);
        return raw;
    }

    protected String passThrough(String raw) {
        return raw;
    }
}
