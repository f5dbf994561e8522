/*
 * Reads a watering count from data, which is a JSON string inside content, which is itself a JSON
 * string inside the outer object.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;

import org.json.JSONObject;

/**
 * 浇水消息的解析
 */
public class WateringParser extends BaseParser<Long> {
    @Override
    protected Long decode(String input) throws Exception {
        //解析数据
        JSONObject json = new JSONObject(input);
        // 获取json content
        String content = json.getString("content");
        if (content != null) {
            JSONObject contentJson = new JSONObject(content);
            // 获取content data
            String data = contentJson.getString("data");
            if (data != null) {
                JSONObject dataJson = new JSONObject(data);
                // optLong returns 0 when wateringCount is absent.
                return dataJson.optLong("wateringCount");
            }
        }
        return 1L;
    }
}
