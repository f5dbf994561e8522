package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GiftBean;

import org.json.JSONObject;

/**
 * 礼物消息解析器
 */
public class GiftMsgParser extends BaseParser {
    @Override
    protected final Object parseContent(String content) throws Exception {
        GiftBean giftBean = new GiftBean();
        JSONObject object = new JSONObject(content);
        // Gift details sit two string-encoded levels deep, under content and then data; a missing
        // or malformed level makes the parse throw.
        JSONObject stringObject = new JSONObject(object.optString("content"));
        JSONObject dataJson = new JSONObject(stringObject.optString("data"));
        giftBean.uname = dataJson.optString("userCustName");
        giftBean.giftName = dataJson.optString("giftName");
        return giftBean;
    }
}
