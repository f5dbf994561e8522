/*
 * Reads the like count from the top-level count key, returning -1 when it is absent or cannot be
 * read as a number.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * @desc 点赞的解析
 */

public class PraiseParser extends BaseParser<Long> {

    @Override
    protected Long decode(String input) throws Exception {
        JSONObject json = new JSONObject(input);
        //先把数据转换为json，然后解析数据
        return json.optLong("count", -1L);
    }

}
