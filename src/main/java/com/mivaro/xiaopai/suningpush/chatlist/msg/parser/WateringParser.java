/*
 * Reads wateringCount from a payload nested as JSON text two levels deep, first content and then
 * data, and returns it as a Long.
 */
package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * 浇水消息解析器
 */
public class WateringParser extends BaseParser {
    @Override
    protected final Object decode(String content) throws Exception {
        JSONObject contentObject = new JSONObject(content);
        // getString throws JSONException when content is absent, and likewise for data below.
        String goodsmsg = contentObject.getString("content");
        long count = 1;
        if (goodsmsg != null) {
            JSONObject dataObject = new JSONObject(goodsmsg);
            String data = dataObject.getString("data");
            if (data != null) {
                JSONObject object = new JSONObject(data);
                // Without a default, optLong returns 0 for a missing or non-numeric wateringCount;
                // data {"wateringCount":3} gives 3.
                count = object.optLong("wateringCount");
            }
        }
        return count;
    }
}
