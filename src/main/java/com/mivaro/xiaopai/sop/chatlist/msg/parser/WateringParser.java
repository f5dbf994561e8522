/*
 * Reads a watering count from content and then data, each a JSON string nested inside the previous
 * object.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

public class WateringParser extends BaseParser<Long> {

    @Override
    protected Long decode(String message) throws Exception {
        // The starting value of 1 is returned only if a branch is skipped. When data parses but
        // lacks wateringCount, optLong gives 0, and a missing content or data makes getString
        // throw.
        long count = 1;
        String content;
        String data;
        JSONObject obj = new JSONObject(message);
        content = obj.getString("content");
        if (content != null) {
            JSONObject dataObject = new JSONObject(content);
            data = dataObject.getString("data");
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                count = jsonObject.optLong("wateringCount");
            }
        }
        return count;
    }
}
