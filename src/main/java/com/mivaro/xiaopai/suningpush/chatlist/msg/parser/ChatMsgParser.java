package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;

import org.json.JSONObject;

/**
 * 聊天消息解析器
 */
public class ChatMsgParser extends BaseParser {
    @Override
    protected final Object parseContent(String content) throws Exception {
        ChatBean chatBean = new ChatBean();
        JSONObject object = new JSONObject(content);
        chatBean.setUserId(object.optString("fromCustNum"));
        chatBean.setUname(object.optString("fromNickName"));
        // The "content" field holds JSON encoded as a string, so it is parsed a second time; if
        // the field is absent, this throws.
        JSONObject dataJson = new JSONObject(object.optString("content"));
        chatBean.setMessage(dataJson.optString("data"));
        return chatBean;
    }
}
