/*
 * Adapts the recall helper to IYXGroupExecuteBizHelper by forwarding failure and success callbacks
 * unchanged to GroupMsgCancelHelper, which keys its pending-request map by the first id.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper;

import android.content.Context;

import com.mivaro.yuntai.groupchat.business.bizhelper.IYXGroupExecuteBizHelper;

/**
 * 群消息撤回处理逻辑
 */
public class YXGroupCancelBizHelper implements IYXGroupExecuteBizHelper {
    @Override
    public void executeMsgFailure(String splitSeqId, String currentSeqId) {
        GroupMsgCancelHelper.notifyCancelFailure(splitSeqId, currentSeqId);
    }

    @Override
    public void executeMsgSuccess(Context context, String splitSeqId) {
        GroupMsgCancelHelper.handleCancelSuccess(context, splitSeqId);
    }
}
