/*
 * Decodes a gift message nested three levels deep. The outer JSON holds content as a string,
 * content holds data as a string, and data carries the sender's name and the gift's name.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GiftBean;

import org.json.JSONObject;

/**
 * 描述 礼物的接收
 */

public class GiftMsgParser extends BaseParser<GiftBean> {

    @Override
    protected GiftBean decode(String input) throws Exception {
        GiftBean giftBean = new GiftBean();
        JSONObject json = new JSONObject(input);
        String content = json.optString("content");
        // Each level arrives as a string, so each one needs its own parse. A missing level gives
        // an empty string, and the next constructor throws.
        JSONObject jsonContent = new JSONObject(content);
        String data = jsonContent.optString("data");
        JSONObject jsonData = new JSONObject(data);
        //userCustName 送礼物的人的名称
        giftBean.uname = jsonData.optString("userCustName");
        //giftName 礼物的名字
        giftBean.giftName = jsonData.optString("giftName");
        return giftBean;
    }

}
