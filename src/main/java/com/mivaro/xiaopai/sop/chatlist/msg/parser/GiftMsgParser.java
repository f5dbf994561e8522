/*
 * Decodes a gift message by unwrapping content and then data, each a JSON string nested inside the
 * object before it.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.GiftBean;

import org.json.JSONObject;

public class GiftMsgParser extends BaseParser<GiftBean> {

    @Override
    protected GiftBean decode(String message) throws Exception {
        GiftBean giftBean=new GiftBean();
        JSONObject obj = new JSONObject(message);
        JSONObject content = new JSONObject(obj.optString("content"));
        JSONObject data=new JSONObject(content.optString("data"));
        // Only the sender name and gift name are filled in, so uid stays null and combos stays 0.
        giftBean.uname=data.optString("userCustName");
        giftBean.giftName=data.optString("giftName");
        return giftBean;
    }

}
