/*
 * Adapts the force-delete helper to IYXGroupExecuteBizHelper by forwarding failure and success
 * callbacks unchanged to GroupMsgForceDeleteHelper, which resolves and clears the pending request
 * keyed by splitSeqId.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper;

import android.content.Context;

import com.mivaro.yuntai.groupchat.business.bizhelper.IYXGroupExecuteBizHelper;

/**
 * 群消息--强制删除逻辑
 */
public class YXGroupFroceDeleteBizHelper implements IYXGroupExecuteBizHelper {


    @Override
    public void executeMsgFailure(String splitSeqId, String currentSeqId) {
        GroupMsgForceDeleteHelper.notifyForceDeleteFailure(splitSeqId, currentSeqId);
    }

    @Override
    public void executeMsgSuccess(Context context, String splitSeqId) {
        GroupMsgForceDeleteHelper.handleForceDeleteSuccess(context, splitSeqId);
    }
}
