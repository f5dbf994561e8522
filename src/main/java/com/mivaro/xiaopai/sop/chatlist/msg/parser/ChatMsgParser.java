/*
 * Turns a raw chat message into a ChatBean that carries the sender id, the nickname and the
 * message text.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;

import org.json.JSONObject;

public class ChatMsgParser extends BaseParser<ChatBean> {

    @Override
    protected ChatBean decode(String message) throws Exception {
        ChatBean chatBean = new ChatBean();
        JSONObject obj = new JSONObject(message);
        chatBean.setUserId(obj.optString("fromCustNum"));
        chatBean.setUname(obj.optString("fromNickName"));
        // content is itself a JSON string, so it is parsed a second time to read data. A missing
        // content yields an empty string, and parsing that throws JSONException.
        chatBean.setMessage(new JSONObject(obj.optString("content")).optString("data"));
        return chatBean;
    }
}
