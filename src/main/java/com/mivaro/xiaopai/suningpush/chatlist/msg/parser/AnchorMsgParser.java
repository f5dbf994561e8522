package com.mivaro.xiaopai.suningpush.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;

import org.json.JSONObject;

/**
 * 博主消息解析器
 */
public class AnchorMsgParser extends BaseParser {
    /**
     * Missing fromCustNum or fromNickName become empty strings through optString; only content
     * that is not valid JSON throws.
     */
    @Override
    protected final Object parseContent(String content) throws Exception {
        UserBean userBean = new UserBean();
        JSONObject object = new JSONObject(content);
        userBean.uid = object.optString("fromCustNum");
        userBean.uname = object.optString("fromNickName");
        return userBean;
    }
}
