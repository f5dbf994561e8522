/*
 * Handles replies to "0403" read packets. A retCode of "1000" stores the reply's msgSeq as the
 * current user's read seq for its groupId.
 */
package com.mivaro.yuntai.groupchat.business;

import android.content.Context;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;

import java.util.Map;

public class YXGroupChatMsgReadBusiness extends BaseYXGroupBusiness {
    public YXGroupChatMsgReadBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0403";
    }

    @Override
    protected void onResponse(Map<String, ?> map) {
        handleReadResult(map);
    }

    private void handleReadResult(Map<String, ?> map) {
        if ("1000".equals(getValue(map, "retCode"))) {
            YXGroupChatDataBaseManager.updateUserReadSeq(context, (String) getValue(map,"groupId"), (String) getValue(map, "msgSeq"));
        }
    }
}
