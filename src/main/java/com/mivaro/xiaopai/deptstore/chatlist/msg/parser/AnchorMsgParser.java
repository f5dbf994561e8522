/*
 * Turns a raw anchor message into a UserBean by reading the sender's number and nickname from the
 * top-level JSON object.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;

import org.json.JSONObject;

/**
 * @desc 描述 主播消息的解析
 */

public class AnchorMsgParser extends BaseParser<UserBean> {

    @Override
    protected UserBean decode(String input) throws Exception {
        UserBean userBean = new UserBean();
        JSONObject json = new JSONObject(input);
        // optString gives an empty string, not null, when a key is absent, and malformed JSON
        // makes the JSONObject constructor throw out of decode.
        userBean.uid = json.optString("fromCustNum");
        userBean.uname = json.optString("fromNickName");
        return userBean;
    }

}
