/*
 * Decodes a chat message. The sender fields come from the top level, and the text comes from the
 * data key of a second JSON object stored as a string under content.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;

import org.json.JSONObject;

/**
 * 展示聊天的内容
 */

public class ChatMsgParser extends BaseParser<ChatBean> {

    @Override
    protected ChatBean decode(String input) throws Exception {
        ChatBean chatBean = new ChatBean();
        JSONObject json = new JSONObject(input);
        chatBean.setUserId(json.optString("fromCustNum"));
        chatBean.setUname(json.optString("fromNickName"));
        // content holds JSON as a string, so it is parsed again. If content is missing, optString
        // gives an empty string and this constructor throws.
        JSONObject obj = new JSONObject(json.optString("content"));
        chatBean.setMessage(obj.optString("data"));
        return chatBean;
    }

}
