package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;

import org.json.JSONObject;

/**
 * 用户消息解析器
 */
public class UserMsgParser extends BaseParser {
    @Override
    protected final Object parseContent(String content) throws Exception {
        UserBean userBean = new UserBean();
        JSONObject object = new JSONObject(content);
        // Missing fields become empty strings; only content that is not a JSON object throws.
        userBean.uid = object.optString("fromCustNum");
        userBean.uname = object.optString("fromNickName");
        return userBean;
    }
}
