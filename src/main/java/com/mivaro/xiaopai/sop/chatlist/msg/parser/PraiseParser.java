/*
 * Reads the like count from a praise message, returning -1 when count is absent or cannot be read
 * as a number.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

public class PraiseParser extends BaseParser<Long> {

    @Override
    protected Long decode(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        return jsonObject.optLong("count", -1);
    }
}
