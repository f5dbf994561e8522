/*
 * Decodes a red packet message by unwrapping content and then data, both nested JSON strings. It
 * copies n, p, rpid and ttl as strings into a RedPackMessage.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import android.util.Log;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackMessage;

import org.json.JSONObject;

public class RedPackParser extends BaseParser<RedPackMessage> {

    @Override
    protected RedPackMessage decode(String message) throws Exception {
        // The raw input is logged at error level here, and the built result is logged again under
        // the same tag just before returning.
        Log.e("一键开播","parseRawString原文:"+message);
        JSONObject obj = new JSONObject(message);
        RedPackMessage redPackMessage=new RedPackMessage();
        String str = obj.optString("content");
        String data = new JSONObject(str).optString("data");
        JSONObject jsonObject = new JSONObject(data);
        redPackMessage.setN(jsonObject.optString("n"));
        redPackMessage.setP(jsonObject.optString("p"));
        redPackMessage.setRpid(jsonObject.optString("rpid"));
        redPackMessage.setTtl(jsonObject.optString("ttl"));
        Log.e("一键开播","parseRawString返回:"+redPackMessage.toString());
        return redPackMessage;
    }

}
