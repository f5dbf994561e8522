/*
 * Turns a raw user message into a UserBean from the top-level fromCustNum and fromNickName keys,
 * the same mapping AnchorMsgParser uses.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;

import org.json.JSONObject;

/**
 * @desc 描述 用户消息的解析
 */

public class UserMsgParser extends BaseParser<UserBean> {

    @Override
    protected UserBean decode(String input) throws Exception {
            UserBean userBean = new UserBean();
            JSONObject json = new JSONObject(input);
            // Absent keys give empty strings, and input that is not a JSON object makes decode
            // throw.
            userBean.uid = json.optString("fromCustNum");
            userBean.uname = json.optString("fromNickName");
            return userBean;
    }

}
