/*
 * Decodes a raw chat message JSON into a UserBean, taking the id from the top-level fromCustNum
 * field and the name from fromNickName.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.UserBean;

import org.json.JSONObject;

public class AnchorMsgParser extends BaseParser<UserBean> {

    @Override
    protected UserBean decode(String message) throws Exception {
        UserBean userBean = new UserBean();
        JSONObject obj = new JSONObject(message);
        // optString gives an empty string, not null, for an absent key, while malformed JSON makes
        // the JSONObject constructor throw.
        userBean.uid = obj.optString("fromCustNum");
        userBean.uname = obj.optString("fromNickName");
        return userBean;
    }

}
