/*
 * Decodes a red-packet message whose fields sit in data, a JSON string inside content, into a
 * RedPackMessage. It copies n, p, rpid and ttl as strings without conversion.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import android.util.Log;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackMessage;

import org.json.JSONObject;

/**
 * @desc 红包的解析
 */

public class RedPackParser extends BaseParser<RedPackMessage> {

    @Override
    protected RedPackMessage decode(String input) throws Exception {
        // Logs the raw input and the decoded result at error level under a fixed tag. The input is
        // logged before parsing, so it appears even when parsing throws.
        Log.e("一键开播", "parseRawString原文:" + input);
        JSONObject json = new JSONObject(input);
        RedPackMessage message = new RedPackMessage();
        String content = json.optString("content");
        JSONObject obj = new JSONObject(content);
        String data = obj.optString("data");
        JSONObject jsonData = new JSONObject(data);
        String packetCount = jsonData.optString("n");//红包的个数
        message.setN(packetCount);
        String  totalAmount = jsonData.optString("p");// 总的数目
        message.setP(totalAmount);

        // Missing keys give empty strings, so an absent rpid or ttl is stored as empty, not null.
        String   rpid  = jsonData.optString("rpid");
        message.setRpid(rpid);
        String  ttl =  jsonData.optString("ttl");
        message.setTtl(ttl);
        Log.e("一键开播", "parseRawString返回:" + message.toString());
        return message;
    }

}
